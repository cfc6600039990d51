/*
 * Sugar ORM record storing a product list as one JSON text column, converted to and from an
 * ArrayList on every get and set.
 */
package com.dalroren.turkmenkalkan.sugar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.orm.SugarRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Favorites extends SugarRecord {
    @SerializedName("products")
    @Expose
    private String products;



    /**
     * Sugar ORM needs this no-argument constructor to build records from rows.
     */
    public Favorites(){}

    public ArrayList<ProductResponse.Products> getProducts() {
        Gson gson = new GsonBuilder().setLenient().create();
        Type type = new TypeToken<ArrayList<ProductResponse.Products>>(){}.getType();
        // An unset column gives null here, and a list set as null is saved as the text "null",
        // which also parses back to null.
        return gson.fromJson(products, type);
    }

    public void setProducts(ArrayList<ProductResponse.Products> products) {
        Gson gson = new GsonBuilder().setLenient().create();
        this.products = gson.toJson(products);
    }
}
