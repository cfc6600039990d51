package com.dalroren.turkmenkalkan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product image; its id is the image name that Controller.getUrl turns into a path.
 */
public class Image {
    /**
     * A string, unlike other ids, because it serves as an image name.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
