package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;

import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

/**
 * The products handed to the detail screen, shown in a row; a null list shows nothing.
 */
public class RecommendsAdapter extends ProductsAdapter {
    /**
     * This takes catalogue lists only. Cards and taps all come from ProductsAdapter.
     */
    public RecommendsAdapter(Context context, ArrayList<ProductResponse.Products> products) {
        super(context, products);
    }
}
