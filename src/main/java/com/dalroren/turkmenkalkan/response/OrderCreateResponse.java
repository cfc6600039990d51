package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to order_create.php: code 1 on success, with the customer's new cart id.
 */
public class OrderCreateResponse {
    /**
     * Anything but 1, including a missing field read as 0, means the order was not created.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("cart_id")
    @Expose
    private int cartId;

    public int getCode() {
        return code;
    }

    public int getCartId() {
        return cartId;
    }
}
