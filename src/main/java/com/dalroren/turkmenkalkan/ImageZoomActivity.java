/*
 * Shows a swipeable pager of images from the "url" string-list extra. It opens at the "position"
 * extra (default 0) and passes the "base" extra to the adapter.
 */
package com.dalroren.turkmenkalkan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.adapters.ZoomablePagerAdapter;

import java.util.ArrayList;

public class ImageZoomActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);

        ArrayList<String> url = getIntent().getStringArrayListExtra("url");
        int position = getIntent().getIntExtra("position",0);
        String base = getIntent().getStringExtra("base");


        ViewPager viewPager = findViewById(R.id.zoom_pager);

        ZoomablePagerAdapter adapter = new ZoomablePagerAdapter(ImageZoomActivity.this,url);
        adapter.setBase(base);
        viewPager.setAdapter(adapter);
        // The page is selected only after setAdapter, so the pager already holds the pages that
        // this index refers to.
        viewPager.setCurrentItem(position);

    }
}
