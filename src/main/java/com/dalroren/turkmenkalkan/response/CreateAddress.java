/*
 * Gson-mapped reply holding the returned Address and an int code that stays 0 when the JSON omits
 * it.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalroren.turkmenkalkan.models.Address;

public class CreateAddress {
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("code")
    @Expose
    private int code;

    public Address getAddress() {
        return address;
    }

    public int getCode() {
        return code;
    }

}
