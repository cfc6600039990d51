/*
 * RecyclerView adapter shared by the catalogue, search and detail lists. Each card shows a
 * product's title, price and image. A tap starts DetailActivity with that product's fields as
 * separate extras, plus the adapter's whole list parcelled under "product". The wildcard list type
 * lets subclasses pass lists of SearchResponse.Products.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalroren.turkmenkalkan.DetailActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

/**
 * Product cards with image, title and price; a tap opens the detail screen, which gets the whole
 * list as its recommendations.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Only read here. Null is allowed and shows an empty list.
     */
    private ArrayList<? extends ProductResponse.Products> products;

    public ProductsAdapter(Context context, ArrayList<? extends ProductResponse.Products> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's product. Each bind sets a new
        // listener, so a recycled card never opens the product it showed before.
        final ProductResponse.Products product = products.get(position);
        holder.name.setText(product.getTitle());
        // The price is an integer shown with the currency, so 150 becomes "150 TMT".
        holder.price.setText(product.getPrice() + " TMT");
        Glide.with(context)
                .load(Controller.getUrl(product.getImage()))
                .placeholder(R.drawable.placeholder)
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("productId", product.getId());
                intent.putExtra("productName", product.getTitle());
                intent.putExtra("productPrice", product.getPrice());
                intent.putExtra("productImage", product.getImage());
                // Products parcels id, title, price, image, quantity and attribute id, so the
                // detail screen gets those fields for every product in the list.
                intent.putParcelableArrayListExtra("product", products);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, which is why subclasses may be given null lists.
        if (products == null) return 0;
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name, price;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }
}
