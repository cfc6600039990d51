/*
 * Gson container for search results. Its Products subclass adds nothing, so found products reuse
 * the parent's fields, parcelling and display in ProductsAdapter.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse {
    @SerializedName("products")
    @Expose
    private ArrayList<Products> products;

    public ArrayList<Products> getProducts() {
        return products;
    }

    /**
     * A found product has the same fields as a catalogue product.
     */
    public static class Products extends ProductResponse.Products {
        /**
         * Passes straight to the parent constructor.
         */
        public Products(int id, String title, int price, String image) {
            super(id, title, price, image);
        }
    }
}
