/*
 * Holds only the server's id for an address, parsed from the JSON field id.
 */
package com.dalroren.turkmenkalkan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
