/*
 * Pager adapter that shows one image page per banner, loading each image with Glide while a
 * placeholder is drawn. The returned page view doubles as the key that isViewFromObject and
 * destroyItem use.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.models.Banner;

import java.util.ArrayList;

/**
 * Home screen banners, each image loaded from Controller.BANNER_IMAGE_URL.
 */
public class MainBannerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private ArrayList<Banner> banners;

    public MainBannerAdapter(Context context, ArrayList<Banner> banners) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and tells the pager its data changed. The list is kept by reference, not
     * copied.
     */
    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.frame_layout, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // The URL is the base constant followed by the banner's file name, for example the base
        // plus "a.jpg". The placeholder shows until the image loads.
        Glide.with(context)
                .load(Controller.BANNER_IMAGE_URL + banners.get(position).getImage())
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
