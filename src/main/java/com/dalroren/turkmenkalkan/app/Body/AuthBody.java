/*
 * Request body that Gson maps to JSON under the annotated names, so phoneNumber goes out as
 * phone_number. It has setters only: the caller fills the fields it needs and leaves the rest
 * unset, while the registration helper in the tests fills all six.
 */
package com.dalroren.turkmenkalkan.app.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of registration.php and login.php; login sends only email and password.
 */
public class AuthBody {
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * The tests expect registration to send this with the country prefix, as in +99365123456.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("address")
    @Expose
    private String address;

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
