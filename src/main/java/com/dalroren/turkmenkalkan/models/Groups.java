package com.dalroren.turkmenkalkan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One size or color option of a product; group_type tells which of the two it is.
 */
public class Groups {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Compared exactly with "size" or "color". Any other value appears in neither options list.
     */
    @SerializedName("group_type")
    @Expose
    private String groupType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupType() {
        return groupType;
    }
}
