/*
 * Gson reads the customer object from the reply. Its id is what the app stores as customerId after
 * login or registration, as the tests check. Its first and last name together form the stored
 * display name.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to login and registration; a customer id of 0 means the email and password don't match.
 */
public class AuthResponse {
    @SerializedName("customer")
    @Expose
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    /**
     * An id missing from the JSON stays 0.
     */
    public static class Customer {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("lastname")
        @Expose
        private String lastname;

        public int getId() {
            return id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }
    }
}
