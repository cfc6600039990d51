/*
 * Lists one kind of product option, filtered once at construction by group type: "size" here, or
 * another type when a subclass passes one. A tap stores the row as selected and reports the
 * option's id through select, which subclasses override. It then redraws every row, so only the
 * selected one keeps the highlighted color.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.DetailActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.models.Groups;

import java.util.ArrayList;

/**
 * The product's size options; a tap marks the option and sets DetailActivity's size id.
 */
public class SizesAdapter extends RecyclerView.Adapter<SizesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Groups> options = new ArrayList<>();
    /**
     * Position of the highlighted row; -1 means no row is marked yet.
     */
    private int selected = -1;

    public SizesAdapter(Context context, ArrayList<Groups> groups, int productId) {
        this(context, groups, productId, "size");
    }

    protected SizesAdapter(Context context, ArrayList<Groups> groups, int productId, String groupType) {
        this.context = context;
        // groups must not be null. The type string is the receiver of equals, so a group with a
        // null type is simply skipped.
        for (Groups group : groups) {
            if (groupType.equals(group.getGroupType())) options.add(group);
        }
    }

    protected void select(int id) {
        DetailActivity.setSizeId(id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(options.get(position).getName());
        holder.name.setBackgroundResource(position == selected ? R.color.option_selected : R.color.option);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                select(options.get(position).getId());
                // Rebinding all rows clears the old highlight. With options S, M and L, tapping M
                // sets selected to 1, and only M gets option_selected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
