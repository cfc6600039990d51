package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding a product; user_cart is the id of the cart it went into.
 */
public class AddToCartResponse {
    /**
     * Reads 0 when the field is missing, since Gson keeps the int default.
     */
    @SerializedName("user_cart")
    @Expose
    private int userCart;

    public int getUserCart() {
        return userCart;
    }
}
