/*
 * Gson-mapped reply carrying only an int "code"; a missing key leaves it at 0.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCartUpdate {
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
