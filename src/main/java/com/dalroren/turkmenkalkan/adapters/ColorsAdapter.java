package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;

import com.dalroren.turkmenkalkan.DetailActivity;
import com.dalroren.turkmenkalkan.models.Groups;

import java.util.ArrayList;

/**
 * The product's color options; a tap marks the option and sets DetailActivity's color id.
 */
public class ColorsAdapter extends SizesAdapter {
    public ColorsAdapter(Context context, ArrayList<Groups> groups, int productId) {
        // Keeps only the groups whose group_type is exactly "color".
        super(context, groups, productId, "color");
    }

    @Override
    protected void select(int id) {
        // Routes the tapped id to the color, not the size.
        DetailActivity.setColorId(id);
    }
}
