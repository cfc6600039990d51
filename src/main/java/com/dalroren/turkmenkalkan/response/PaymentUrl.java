package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the payment gateway's register.do: errorCode "0" with the order id and the payment
 * form's URL.
 */
public class PaymentUrl {
    /**
     * A string, so compare with "0", not with a number. Null when missing.
     */
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * Meaningful only when errorCode is "0".
     */
    @SerializedName("formUrl")
    @Expose
    private String formUrl;

    public String getErrorCode() {
        return errorCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getFormUrl() {
        return formUrl;
    }
}
