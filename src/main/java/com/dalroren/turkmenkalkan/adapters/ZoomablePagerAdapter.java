/*
 * Supplies a ViewPager with one zoomable image page per entry in urls, inflating a frame, loading
 * the image with Glide and adding the frame to the container. The page view itself is the key
 * object returned from instantiateItem, which is why isViewFromObject compares by equality and
 * destroyItem casts the object back to a View. Image addresses depend on base: when base is unset
 * or equals the product image base, names are expanded by Controller.getUrl; otherwise the name is
 * appended to base.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalroren.turkmenkalkan.GalleryImageZoom;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.Controller;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class ZoomablePagerAdapter extends PagerAdapter {

    private final ArrayList<String> urls;
    private String base;
    private final LayoutInflater inflater;
    private final Context context;

    public ZoomablePagerAdapter(Context context, ArrayList<String> urls) {
        this.urls = urls;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only affects pages instantiated afterwards, because each page's URL is computed once in
     * instantiateItem.
     */
    public void setBase(String base) {
        this.base = base;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.zoom_frame, container, false);
        ImageViewTouch imageView =  view.findViewById(R.id.image);
        String imgBase = base == null ? Controller.PRODUCT_IMAGE_URL : base;
        // Product images sit in per-character folders; other bases hold the file by its name.
        String url = imgBase.equals(Controller.PRODUCT_IMAGE_URL) ? Controller.getUrl(urls.get(position)) : imgBase + urls.get(position);
        Glide.with(context).load(url)
                .into(imageView);
        // Single taps are passed to GalleryImageZoom.tap only when the hosting context is that
        // activity; under any other context a tap does nothing.
        imageView.setSingleTapListener(()->{
            if (context instanceof GalleryImageZoom){
                ((GalleryImageZoom)context).tap();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
