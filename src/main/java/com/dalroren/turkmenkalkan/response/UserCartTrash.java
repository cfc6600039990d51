/*
 * Gson-mapped reply holding only an int "code", which is 0 when the key is missing.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCartTrash {
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
