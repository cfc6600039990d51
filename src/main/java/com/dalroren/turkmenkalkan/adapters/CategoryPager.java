/*
 * Pager adapter for the home screen's category tabs. The constructor stores the three lists in a
 * fixed order that matches TITLES, so position 0 is men, 1 is women and 2 is children for both
 * page content and tab title. Each page is a RecyclerView filled by a ProductsAdapter over its
 * list, and a null list gives an empty page.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

/**
 * Three tabs of the home screen, men, women and children, each a grid of its products.
 */
public class CategoryPager extends PagerAdapter {

    private static final int[] TITLES = {R.string.men, R.string.women, R.string.children};
    private Context context;
    /**
     * Holds exactly three lists once constructed, so getCount returns 3.
     */
    private ArrayList<ArrayList<ProductResponse.Products>> categories = new ArrayList<>();

    public CategoryPager(Context context, ArrayList<ProductResponse.Products> productsForMen,
                         ArrayList<ProductResponse.Products> productsForWomen,
                         ArrayList<ProductResponse.Products> productsForChild) {
        this.context = context;
        categories.add(productsForMen);
        categories.add(productsForWomen);
        categories.add(productsForChild);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root of this layout must be a RecyclerView or the cast fails. The inflated view
        // itself is returned as the page key, which isViewFromObject compares against.
        RecyclerView view = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.fragment_favorites, container, false);
        view.setAdapter(new ProductsAdapter(context, categories.get(position)));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TITLES[position]);
    }
}
