package com.dalroren.turkmenkalkan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A home screen banner; image is the file name under Controller.BANNER_IMAGE_URL.
 */
public class Banner {
    /**
     * Holds only the file name; MainBannerAdapter adds the base URL.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
