/*
 * Shows a list of Image banners as ViewPager pages, loading each one through Glide from the URL
 * that Controller.getUrl builds from its id. Tapping a page opens ImageZoomActivity with every
 * banner id, the tapped position and a base URL, unless setShowDetail(false) was called. Replacing
 * the list with setBanners, or calling the no-argument setBanners, makes the pager rebuild all
 * pages, because getItemPosition reports every old page as gone.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalroren.turkmenkalkan.ImageZoomActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.models.Image;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Image> banners;
    /**
     * Defaults to true, so pages respond to taps until setShowDetail(false) is called.
     */
    private boolean showDetail = true;

    public BannerAdapter(Context context, ArrayList<Image> banners) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    public void setBanners(ArrayList<Image> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public int getCount() {
        // banners must not be null, since its size is read directly here.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setBanners() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) { return PagerAdapter.POSITION_NONE;}

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.frame_layout, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        final Image banner = banners.get(position);

        // When tapped, the listener reads the banners field, so it uses the list current at that
        // moment, while position is the index captured when the page was made.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showDetail){
                    return;
                }
                ArrayList<String> imagePath = new ArrayList<>();
                for (Image banner : banners){
                    imagePath.add(banner.getId());
                }
                Intent intent = new Intent(context, ImageZoomActivity.class);
                // url holds the ids in list order, position holds the tapped index, and base holds
                // the PRODUCT_IMAGE_URL prefix.
                intent.putStringArrayListExtra("url",imagePath);
                intent.putExtra("position",position);
                intent.putExtra("base", Controller.PRODUCT_IMAGE_URL);
                context.startActivity(intent);
            }
        });

        Glide.with(context)
                .load(Controller.getUrl(banner.getId()))
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
