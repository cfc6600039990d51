/*
 * Holds an order status reply parsed by Gson, one field per JSON key, with getters and setters and
 * no logic of its own. Gson matches keys case-sensitively, so mixed spellings such as "Amount",
 * "ErrorCode" and "approvalCode" must stay exactly as the server sends them.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatus {
    /**
     * Numeric fields are boxed Integer, so a missing or JSON null key leaves them null rather than
     * 0, and callers must check before unboxing.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("approvalCode")
    @Expose
    private String approvalCode;
    @SerializedName("authCode")
    @Expose
    private Integer authCode;
    @SerializedName("cartHolderName")
    @Expose
    private String cartHolderName;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("depositAmount")
    @Expose
    private Integer depositAmount;
    /**
     * ErrorCode and ErrorMessage are Strings; Gson turns a numeric JSON value for a String field
     * into its text.
     */
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("expiration")
    @Expose
    private String expiration;
    @SerializedName("Ip")
    @Expose
    private String ip;
    @SerializedName("OrderNumber")
    @Expose
    private String orderNumber;
    /**
     * The class shares this name, but this field is an Integer, so getOrderStatus returns a
     * number, not an OrderStatus object.
     */
    @SerializedName("OrderStatus")
    @Expose
    private Integer orderStatus;
    @SerializedName("Pan")
    @Expose
    private String pan;
    @SerializedName("SvfeResponse")
    @Expose
    private String svfeResponse;

    /**
     * Getters return the stored objects as parsed; nothing is validated or defaulted.
     */
    public Integer getAmount() {
        return amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public Integer getAuthCode() {
        return authCode;
    }

    public String getCartHolderName() {
        return cartHolderName;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getDepositAmount() {
        return depositAmount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getIp() {
        return ip;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getPan() {
        return pan;
    }

    public String getSvfeResponse() {
        return svfeResponse;
    }

    /**
     * Setters let an instance be built or changed by hand without going through Gson.
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setAuthCode(Integer authCode) {
        this.authCode = authCode;
    }

    public void setCartHolderName(String cartHolderName) {
        this.cartHolderName = cartHolderName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepositAmount(Integer depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setSvfeResponse(String svfeResponse) {
        this.svfeResponse = svfeResponse;
    }
}
