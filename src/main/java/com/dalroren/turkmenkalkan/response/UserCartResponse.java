/*
 * Carries a user's cart, its id and product list, as parsed by Gson and as passed between Android
 * components through a Parcel.
 */
package com.dalroren.turkmenkalkan.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserCartResponse implements Parcelable {

    @SerializedName("cart_id")
    @Expose
    private int cart_id;

    @SerializedName("products")
    @Expose
    private ArrayList<ProductResponse.Products> products;

    /**
     * Reads in the same order writeToParcel writes: the int id first, then the typed list;
     * changing one side alone misreads every later value.
     */
    protected UserCartResponse(Parcel in) {
        cart_id = in.readInt();
        // A list written as null comes back null, since writeTypedList marks it with -1.
        products = in.createTypedArrayList(ProductResponse.Products.CREATOR);
    }

    public static final Creator<UserCartResponse> CREATOR = new Creator<UserCartResponse>() {
        @Override
        public UserCartResponse createFromParcel(Parcel in) {
            return new UserCartResponse(in);
        }

        @Override
        public UserCartResponse[] newArray(int size) {
            return new UserCartResponse[size];
        }
    };

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public ArrayList<ProductResponse.Products> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductResponse.Products> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        // 0 flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cart_id);
        dest.writeTypedList(products);
    }
}
