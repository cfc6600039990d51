/*
 * Shows the signed-in customer's cart and starts checkout. When the view is created, init requests
 * the cart for the stored customer id and language, fills a RecyclerView with a CartAdapter built
 * from the returned products and cart id, and wires the order button. On a click the button checks
 * the static item count and the stored customer id, then opens either OrderActivity with the cart
 * id or LoginActivity. totalPrice and cartItemCount are static, so every instance and any other
 * class share the same values.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.LoginActivity;
import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.OrderActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.SQLite.OrderDBManager;
import com.dalroren.turkmenkalkan.adapters.CartAdapter;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.dalroren.turkmenkalkan.response.UserCartResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends Fragment {

    private View root;
    private ArrayList<ProductResponse.Products> products;
    public ProgressDialog dialog;
    private CartAdapter cartAdapter;
    /**
     * Static fields outlive the fragment and keep their values across fragment instances until
     * they are changed through the setters or directly.
     */
    public static float totalPrice;
    public static int cartItemCount;
    private OrderDBManager orderDBManager;
    /**
     * Stays 0 until the cart response arrives; the order button sends whatever value it holds at
     * click time.
     */
    private int cartId;


    public static int getCartItemCount() {
        return cartItemCount;
    }

    public static void setCartItemCount(int cartItemCount) {
        CartFragment.cartItemCount = cartItemCount;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_cart, container, false);
        ((MainActivity)getActivity()).toolbar.setTitle(R.string.cart);

        init();

        return root;
    }

    public void init() {
        // 0 is the default when no id is stored, and the order button treats 0 as not signed in.
        int customerId = SPManager.getInstance(getContext()).getIntData("customerId", 0);
        int lang = SPManager.getInstance(getContext()).getIntData("dil", 1);

        Controller.getApi().userCart(customerId, lang).enqueue(new Callback<UserCartResponse>() {
            @Override
            public void onResponse(Call<UserCartResponse> call, Response<UserCartResponse> response) {
                // The response can arrive after the fragment is detached; returning here avoids
                // building the adapter or a toast with a null context.
                if (getContext() == null) return;
                if(response.isSuccessful() && response.body()!= null) {

                    products = response.body().getProducts();
                    cartId=response.body().getCart_id();

                    RecyclerView rvCart = root.findViewById(R.id.rv_cart);
                    CartAdapter adapter = new CartAdapter(getContext(), products,cartId);
                    rvCart.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<UserCartResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();

            }
        });




        CardView cardView_order = root.findViewById(R.id.btn_order);
        cardView_order.setOnClickListener((view) -> {
            int uId = SPManager.getInstance(getContext()).getIntData("customerId");

            // Example: count 2 and id 57 opens OrderActivity with cartId, count 2 and id 0 opens
            // login, and count 0 shows the empty-cart toast whatever the id.
            if(getCartItemCount() > 0) {
                if(uId != 0 ) {
                    Intent intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("cartId",cartId);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            } else {
                Toast.makeText(getContext(), R.string.not_product, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static float getTotalPrice() {
        return totalPrice;
    }

    public static void setTotalPrice(float totalPrice) {
        CartFragment.totalPrice = totalPrice;
    }
}
