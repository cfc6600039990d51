/*
 * Shows search results with the same cards and tap behaviour as ProductsAdapter; only the element
 * type of the list differs.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;

import com.dalroren.turkmenkalkan.response.SearchResponse;

import java.util.ArrayList;

/**
 * Search results; a null list shows nothing.
 */
public class SearchProductsAdapter extends ProductsAdapter {
    public SearchProductsAdapter(Context context, ArrayList<SearchResponse.Products> products) {
        super(context, products);
    }
}
