/*
 * Gson container for a list of products. Products is also Parcelable, so lists can travel between
 * screens inside intents. Parcelling writes six fields in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.dalroren.turkmenkalkan.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalroren.turkmenkalkan.models.Groups;

import java.util.ArrayList;

/**
 * Products of a category; the same Products also make up cart lines and local favorites.
 */
public class ProductResponse {
    /**
     * Null if the reply has no products key.
     */
    @SerializedName("products")
    @Expose
    private ArrayList<Products> products;

    public ArrayList<Products> getProducts() {
        return products;
    }

    public static class Products implements Parcelable {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("price")
        @Expose
        private int price;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("quantity")
        @Expose
        private int quantity;
        /**
         * Like quantity, an int that stays 0 when the JSON omits it.
         */
        @SerializedName("id_product_attribute")
        @Expose
        private int id_product_attribute;
        /**
         * Options of a cart line, the size first; not parcelled.
         */
        @SerializedName("attributes")
        @Expose
        private ArrayList<Groups> attributes;

        /**
         * Builds a product by hand; quantity and attribute id stay 0, and attributes stays null.
         */
        public Products(int id, String title, int price, String image) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.image = image;
        }

        /**
         * Reads in exactly the order writeToParcel writes: id, title, price, image, quantity,
         * attribute id. Changing one side without the other shifts every later value.
         */
        protected Products(Parcel in) {
            id = in.readInt();
            title = in.readString();
            price = in.readInt();
            image = in.readString();
            quantity = in.readInt();
            id_product_attribute = in.readInt();
        }

        /**
         * Required by Parcelable; the system uses it to rebuild products, and arrays of them, from
         * a parcel such as an intent's extras.
         */
        public static final Creator<Products> CREATOR = new Creator<Products>() {
            @Override
            public Products createFromParcel(Parcel in) {
                return new Products(in);
            }

            @Override
            public Products[] newArray(int size) {
                return new Products[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getId_product_attribute() {
            return id_product_attribute;
        }

        public ArrayList<Groups> getAttributes() {
            return attributes;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(price);
            dest.writeString(image);
            dest.writeInt(quantity);
            dest.writeInt(id_product_attribute);
        }
    }
}
