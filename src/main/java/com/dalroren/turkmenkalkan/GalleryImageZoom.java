/*
 * Shows a full-screen pager of zoomable images, opened with an Intent that carries the image URLs,
 * a start position, a description, a view count and a base value handed to the adapter. A counter
 * shows the current page as a one-based index over the total and is updated on each page change.
 * tap() fades the overlay content in or out.
 */
package com.dalroren.turkmenkalkan;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.adapters.ZoomablePagerAdapter;

import java.util.ArrayList;

public class GalleryImageZoom extends AppCompatActivity {

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_zoom);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }


        // A missing list becomes empty so urls.size() in the counter cannot throw.
        urls = getIntent().getStringArrayListExtra("url");
        if (urls == null)
            urls = new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        String description = getIntent().getStringExtra("description");
        int viewsCount = getIntent().getIntExtra("views", 0);
        String base = getIntent().getStringExtra("base");

        ViewPager zoomPager = findViewById(R.id.zoom_pager);

        ZoomablePagerAdapter adapter = new ZoomablePagerAdapter(this, urls);
        adapter.setBase(base);
        zoomPager.setAdapter(adapter);

        zoomPager.setCurrentItem(position);

        AppCompatTextView counter = findViewById(R.id.counter);
        // The counter is one-based: start position 2 of 5 URLs reads "3/5".
        counter.setText(String.format("%s/%s", position + 1, urls.size()));

        AppCompatTextView views = findViewById(R.id.views_count);
        views.setText(String.valueOf(viewsCount));

        AppCompatTextView descriptionView = findViewById(R.id.description);
        // Without a description, the layout's own text stays.
        if (description != null) {
            descriptionView.setText(description);
        }

        zoomPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the counter on each page change, e.g. index 4 of 5 shows "5/5".
                AppCompatTextView counter = findViewById(R.id.counter);
                counter.setText(String.format("%s/%s", position + 1, urls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Toggles the overlay. Only an alpha of exactly 0 fades it up to 0.8, and any other value,
     * including one caught mid-fade, fades it to 0.
     */
    public void tap() {
        View contentView = findViewById(R.id.content);
        if (contentView.getAlpha() == 0.f) {
            contentView.animate()
                    .alphaBy(0f)
                    .alpha(.8f)
                    .start();
        } else {
            contentView.animate()
                    .alphaBy(.8f)
                    .alpha(0f)
                    .start();
        }
    }
}
