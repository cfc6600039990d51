/*
 * Gson-mapped reply whose "banners" JSON array fills topBanners; the field name differs from the
 * key, so @SerializedName is what links them.
 */
package com.dalroren.turkmenkalkan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalroren.turkmenkalkan.models.Banner;

import java.util.ArrayList;

public class MainResponse {
    @SerializedName("banners")
    @Expose
    private ArrayList<Banner> topBanners;

    public ArrayList<Banner> getTopBanners() {
        return topBanners;
    }

    public void setTopBanners(ArrayList<Banner> topBanners) {
        this.topBanners = topBanners;
    }
}
