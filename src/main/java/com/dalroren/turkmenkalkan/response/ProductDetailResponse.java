/*
 * Gson-mapped reply for one product's detail: the product itself plus its "groups" and "images"
 * arrays, each left null when its key is absent.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalroren.turkmenkalkan.models.Groups;
import com.dalroren.turkmenkalkan.models.Image;
import com.dalroren.turkmenkalkan.models.Product;

import java.util.ArrayList;

public class ProductDetailResponse {
    @SerializedName("groups")
    @Expose
    private ArrayList<Groups> groups;
    @SerializedName("product")
    @Expose
    private Product product;
    @SerializedName("images")
    @Expose
    private ArrayList<Image> images;

    /**
     * Getters hand back the stored lists themselves, so a change a caller makes is seen by every
     * other holder of this response.
     */
    public ArrayList<Groups> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Groups> groups) {
        this.groups = groups;
    }

    public Product getProduct() {
        return product;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }
}
