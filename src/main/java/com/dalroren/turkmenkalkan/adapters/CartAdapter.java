/*
 * Lists the user's cart items in a RecyclerView and keeps the server cart in step through
 * Controller's API: the delete button calls userCartTrash, and plus and minus call userCartUpdate
 * with the new quantity. One shared ProgressDialog blocks the screen while each request runs.
 * After a change, getPrice fetches the whole cart, swaps in the returned product list and pushes
 * the total to CartFragment's static setters. Each row keeps its count and unit price in the
 * ViewHolder, so the buttons can change them without reading the list again.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.fragments.CartFragment;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.dalroren.turkmenkalkan.response.UserCartResponse;
import com.dalroren.turkmenkalkan.response.UserCartTrash;
import com.dalroren.turkmenkalkan.response.UserCartUpdate;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ProductResponse.Products> products;
    /**
     * The cart identifier sent with every trash and update request.
     */
    private int cartId;
    /**
     * Created in onCreateViewHolder, so it exists only after a row has been created; each new
     * holder replaces it, and all rows share the latest one.
     */
    private ProgressDialog dialog;
    /**
     * The last total computed from a server reply; it starts at 0, so the first getPrice call
     * returns 0.
     */
    private float itemPrice = 0;

    public CartAdapter(Context context, ArrayList<ProductResponse.Products> products, int cartId) {
        this.context = context;
        this.cartId = cartId;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart, parent, false);
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.wait));
        dialog.setCancelable(false);
        // Each holder creation pushes the current row count and starts a getPrice request, so the
        // fragment's total is refreshed when the list is first laid out.
        CartFragment.setCartItemCount(getItemCount());
        CartFragment.setTotalPrice(getPrice());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (products != null) {
            final int productId = products.get(position).getId();
            // The unit price is kept on the holder, and the shown price is unit price times
            // quantity: for example, 25 with quantity 3 shows 75.
            holder.priceInt = products.get(position).getPrice();

            holder.name.setText(products.get(position).getTitle());
            // The attribute id goes to userCartTrash along with the product id; userCartUpdate
            // receives only cartId, productId and the count.
            final int idProductAttribute = products.get(position).getId_product_attribute();
            holder.countInt = products.get(position).getQuantity();
            holder.count.setText(String.valueOf(holder.countInt));
            holder.price.setText(String.valueOf(holder.priceInt * holder.countInt));
            // Only the first attribute's name is shown, and only when the attribute list is
            // non-empty.
            if (products.get(position).getAttributes() != null && products.get(position).getAttributes().size() > 0)
                holder.size.setText(products.get(position).getAttributes().get(0).getName());

            Glide.with(context).load(Controller.getUrl(products.get(position).getImage())).into(holder.image);

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog cannot be cancelled, so the user waits until the reply or the
                    // failure dismisses it.
                    dialog.show();
                    Controller.getApi().userCartTrash(cartId, productId,idProductAttribute).enqueue(new Callback<UserCartTrash>() {
                        @Override
                        public void onResponse(Call<UserCartTrash> call, Response<UserCartTrash> response) {
                            dialog.dismiss();
                            // Only a body with code 1 counts as success; any other reply closes
                            // the dialog and leaves the row as it was.
                            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                                // position was captured at bind time; notifyDataSetChanged inside
                                // deleteItemByPosition rebinds every row, so later rows pick up
                                // their new positions.
                                deleteItemByPosition(position);
                                CartFragment.setTotalPrice(getPrice());
                                // Counted after the removal, so the fragment shows the reduced
                                // number.
                                CartFragment.setCartItemCount(getItemCount());
                            }
                        }

                        @Override
                        public void onFailure(Call<UserCartTrash> call, Throwable t) {
                            Toast.makeText(context,R.string.no_connect,Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                }
            });
            holder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count goes up before the request and goes back down if it fails.
                    holder.countInt++;
                    // Captured now so that a successful reply shows the count that was sent: for
                    // example, 2 becomes 3 and "3" is displayed.
                    final String countStr = String.valueOf(holder.countInt);
                    dialog.show();
                    Controller.getApi().userCartUpdate(cartId,productId,holder.countInt).enqueue(new Callback<UserCartUpdate>() {
                        @Override
                        public void onResponse(Call<UserCartUpdate> call, Response<UserCartUpdate> response) {
                            dialog.dismiss();
                            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1){
                                holder.count.setText(countStr);
                                // The row total uses the raised count: for example, 3 times 25
                                // shows 75.
                                holder.price.setText(String.valueOf(holder.countInt * holder.priceInt));
                                CartFragment.setTotalPrice(getPrice());

                            } else holder.countInt--;
                        }

                        @Override
                        public void onFailure(Call<UserCartUpdate> call, Throwable t) {
                            holder.countInt--;
                            Toast.makeText(context,R.string.no_connect,Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                }
            });
            holder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button never takes the quantity below 1; at 1 a tap does nothing, and
                    // removing the item is left to the delete button.
                    if (holder.countInt >=2) {
                        holder.countInt--;
                        dialog.show();
                        final String countStr = String.valueOf(holder.countInt);
                        Controller.getApi().userCartUpdate(cartId,productId,holder.countInt).enqueue(new Callback<UserCartUpdate>() {
                            @Override
                            public void onResponse(Call<UserCartUpdate> call, Response<UserCartUpdate> response) {
                                dialog.dismiss();
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1){
                                    holder.count.setText(countStr);
                                    holder.price.setText(String.valueOf(holder.countInt * holder.priceInt));
                                    CartFragment.setTotalPrice(getPrice());
                                } else holder.countInt++;
                            }

                            @Override
                            public void onFailure(Call<UserCartUpdate> call, Throwable t) {
                                // Restores the unit taken away before the request, mirroring the
                                // plus button's rollback.
                                holder.countInt++;
                                Toast.makeText(context,R.string.no_connect,Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    public void deleteItemByPosition(int position){
        // Removes the item from the list the adapter currently holds; after any getPrice reply,
        // that is the server's list rather than the one given to the constructor.
        products.remove(position);
        this.notifyDataSetChanged();
    }

    public ArrayList<ProductResponse.Products> getData() {
        // Returns the list the adapter holds rather than a copy, so the caller and the adapter
        // share it.
        return products;
    }

    @Override
    public int getItemCount() {
        // A null list, which a server reply can set, counts as zero rows; onBindViewHolder also
        // checks for it.
        if (products == null) return 0;
        return products.size();
    }

    /**
     * countInt and priceInt live on the holder, so they describe whichever product was last bound
     * to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;
        private AppCompatTextView price, count, name,size;
        private AppCompatImageView plus, minus;
        private CardView btnDelete;
        private int countInt, priceInt;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            count = itemView.findViewById(R.id.count);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            btnDelete = itemView.findViewById(R.id.icon_delete);
            size = itemView.findViewById(R.id.size_value);
        }
    }
    /**
     * Starts an async cart fetch and returns itemPrice immediately, so the value returned comes
     * from earlier replies; this one's total is handed to CartFragment when it arrives.
     */
    private float getPrice(){
        // When nothing is stored, the defaults apply: language 1 and customer 0.
        int language = SPManager.getInstance(context).getIntData("dil",1);
        int mCustomerId = SPManager.getInstance(context).getIntData("customerId", 0);
        Controller.getApi().userCart(mCustomerId,language).enqueue(new Callback<UserCartResponse>() {
            @Override
            public void onResponse(Call<UserCartResponse> call, Response<UserCartResponse> response) {
                // A failed HTTP status or an empty body leaves the list and itemPrice unchanged
                // and shows nothing.
                if (response.isSuccessful() && response.body() != null){
                    // Replaces the adapter's list with the server's list; rows are redrawn only when
                    // its length differs, as a redraw would reset a count whose update is on its way.
                    int shownCount = getItemCount();
                    products = response.body().getProducts();
                    if (getItemCount() != shownCount) notifyDataSetChanged();
                    // Reset before summing so each reply gives a fresh total: for example, items 2
                    // x 100 and 1 x 50 give 250.
                    itemPrice = 0;
                    if (products != null){
                        for (ProductResponse.Products product : products){
                            // Null entries in the server list are skipped.
                            if (product != null) {
                                // Adds each product's price times its quantity.
                                itemPrice += product.getQuantity() * product.getPrice();
                            }
                        }
                    }
                    CartFragment.setTotalPrice(itemPrice);
                }
            }

            @Override
            public void onFailure(Call<UserCartResponse> call, Throwable t) {
                // Shows only a toast; the previous itemPrice stays as it was.
                Toast.makeText(context, R.string.no_connect, Toast.LENGTH_SHORT).show();
            }
        });

        return itemPrice;
    }
}
