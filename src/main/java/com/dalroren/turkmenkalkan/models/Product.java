/*
 * A minimal product as parsed from JSON: a title and an integer price, without the id or image
 * that ProductResponse.Products carries.
 */
package com.dalroren.turkmenkalkan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private int price;

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }
}
