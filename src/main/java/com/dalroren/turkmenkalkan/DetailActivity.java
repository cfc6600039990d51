/*
 * Shows one product's details and lets the user add it to the cart or toggle it as a favorite.
 * onCreate reads the product id, name, price, image and a recommendation list from the starting
 * Intent. load() then fetches details from the API, while init() wires the banner pager,
 * recommendations, favorite heart and back button. The chosen size and color live in public static
 * fields. The add-to-cart card sends them as a JSON array, and they are reset to zero on back
 * press and after a successful add.
 */
package com.dalroren.turkmenkalkan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalroren.turkmenkalkan.SQLite.Constants;
import com.dalroren.turkmenkalkan.SQLite.DBManager;
import com.dalroren.turkmenkalkan.adapters.BannerAdapter;
import com.dalroren.turkmenkalkan.adapters.ColorsAdapter;
import com.dalroren.turkmenkalkan.adapters.ProductsAdapter;
import com.dalroren.turkmenkalkan.adapters.RecommendsAdapter;
import com.dalroren.turkmenkalkan.adapters.SizesAdapter;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.models.Groups;
import com.dalroren.turkmenkalkan.models.Image;
import com.dalroren.turkmenkalkan.models.Product;
import com.dalroren.turkmenkalkan.response.AddToCartResponse;
import com.dalroren.turkmenkalkan.response.ProductDetailResponse;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.orm.SugarContext;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends AppCompatActivity {

    private BannerAdapter bannerAdapter;
    private RecommendsAdapter recommendsAdapter;
    private ProductsAdapter productsAdapter;
    private SizesAdapter sizesAdapter;
    private ColorsAdapter colorsAdapter;
    private ProgressDialog dialog;
    private Product product;
    private Context context;
    private ArrayList<ProductResponse.Products> products;
    private String productName, productImage;
    private int productId, productPrice, productCount;
    private RecyclerView rvSizes, rvColors;
    /**
     * These are static, so a selection outlives this instance and can be written without a
     * reference to it. Zero means nothing chosen, which is what the add-to-cart check tests.
     */
    public static int colorId, sizeId;
    /**
     * True while this product is stored in the favorites table; init() sets it from the table and
     * each heart tap flips it.
     */
    private boolean redHeart = false;

    public static int getColorId() {
        return colorId;
    }

    public static void setColorId(int colorId) {
        DetailActivity.colorId = colorId;
    }


    public static int getSizeId() {
        return sizeId;
    }

    public static void setSizeId(int sizeId) {
        DetailActivity.sizeId = sizeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        SugarContext.init(this);
        rvSizes = findViewById(R.id.rv_sizes);
        rvColors = findViewById(R.id.rv_colors);

        // Missing extras fall back to 0 for ints and null for strings, and productId 0 is then
        // sent to the API as is.
        productId = getIntent().getIntExtra("productId", 0);
        productName = getIntent().getStringExtra("productName");
        productPrice = getIntent().getIntExtra("productPrice",0);
        productImage = getIntent().getStringExtra("productImage");

        // This can be null if the caller passed no list; it goes straight to RecommendsAdapter.
        products = getIntent().getParcelableArrayListExtra("product");
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.wait));
        dialog.setCancelable(false);
        // load() runs before init() creates bannerAdapter. enqueue returns at once, and Retrofit
        // on Android delivers the callback on the main thread after onCreate returns, so the
        // adapter exists by then.
        load();
        init();

        CardView cardView = findViewById(R.id.cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored customerId of 0 means no registered customer. Because the color check
                // runs first, an unregistered user with no color chosen sees the color prompt.
                int customerId = SPManager.getInstance(DetailActivity.this).getIntData("customerId");
                // Only the color id gates the request; the size id is sent as whatever was last
                // set.
                if (getColorId() == 0){
                    Toast.makeText(DetailActivity.this, R.string.choose_size_and_color, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                else {

                    if (customerId == 0){
                        Toast.makeText(DetailActivity.this, R.string.first_registrate, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        dialog.show();
                        // Adds quantity 1 of this product with the attribute JSON, e.g. "[5,12]".
                        Controller.getApi().addToCart(customerId, productId, 1, getAttributes()).enqueue(new Callback<AddToCartResponse>() {
                            @Override
                            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                                dialog.dismiss();
                                // A non-success reply or an empty body only dismisses the dialog,
                                // with no message.
                                if (response.isSuccessful() && response.body() != null) {
                                    int userCart = response.body().getUserCart();
                                    SPManager.getInstance(DetailActivity.this).setIntdata("userCart", userCart);
                                    // Popping with a null name and INCLUSIVE clears this
                                    // activity's whole fragment back stack before onBackPressed
                                    // closes the screen and zeroes the selections.
                                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    onBackPressed();
                                    Toast.makeText(DetailActivity.this, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                                    setSizeId(0);
                                    setColorId(0);
                                }

                            }

                            @Override
                            public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                                // On a network failure a no-connection toast is shown and the
                                // selections are kept.
                                Toast.makeText(DetailActivity.this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds the views that do not depend on the API reply; load()'s callback later fills the
     * banner adapter created here.
     */
    private void init() {
        ViewPager viewPager = findViewById(R.id.banner_pager);
        // The pager starts with an empty list, which load()'s callback replaces through
        // setBanners.
        viewPager.setAdapter(bannerAdapter = new BannerAdapter(this, new ArrayList<>()));

        RecyclerView recyclerView = findViewById(R.id.rv_recommends);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(recommendsAdapter = new RecommendsAdapter(this, products));

        ImageView iconFavorite = findViewById(R.id.icon_favorite);
        DBManager favorites = new DBManager(this, Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
        favorites.openProductDb();
        // Scans every stored row, and a matching id marks the product as a favorite. The layout's
        // default icon stays when no row matches.
        for (ProductResponse.Products favorite : favorites.getFromProductDb()) {
            if (favorite.getId() == productId) redHeart = true;
        }
        favorites.closeProductDb();
        if (redHeart) iconFavorite.setImageResource(R.drawable.ic_outline_red_heart_24);
        // Toggles the product in the local favorites table
        iconFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // redHeart starts from the favorites table, so a stored product's first tap
                // removes it.
                if (!redHeart) {
                    redHeart = true;
                    // Each tap opens its own DBManager and closes it right after the write.
                    DBManager manager = new DBManager(DetailActivity.this, Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
                    manager.openProductDb();
                    manager.insertToProductDb(productId, productName, productPrice, productImage);

                    manager.closeProductDb();
                    iconFavorite.setImageResource(R.drawable.ic_outline_red_heart_24);
                } else {
                    redHeart = false;
                    DBManager manager = new DBManager(DetailActivity.this, Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
                    manager.openProductDb();
                    // Deletion is keyed by the product id as a string.
                    manager.deleteProductFromFavorite(String.valueOf(productId));
                    manager.closeProductDb();
                    iconFavorite.setImageResource(R.drawable.ic_baseline_heart_24);

                }


            }
        });

        ImageView btnBack = findViewById(R.id.btn_back);
        // Goes through the overridden onBackPressed, so the static selections are reset too.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }
    /**
     * Shows the blocking dialog and requests details with the int stored under "dil" (default 1).
     * It then fills the title, price, images and attribute lists from the reply; both callbacks
     * dismiss the dialog.
     */
    private void load() {
        dialog.show();
        int dil = SPManager.getInstance(this).getIntData("dil", 1);
        Controller.getApi().product(productId, dil).enqueue(new Callback<ProductDetailResponse>() {
            @Override
            public void onResponse(Call<ProductDetailResponse> call, Response<ProductDetailResponse> response) {
                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    product = response.body().getProduct();

                    TextView toolbarTitle = findViewById(R.id.name_toolbar);
                    toolbarTitle.setText(product.getTitle());

                    TextView priceView = findViewById(R.id.price);
                    // Appending "" passes text to setText; if getPrice() returns an int, passing
                    // it bare would select setText(int) and treat it as a resource id.
                    priceView.setText(product.getPrice() + "");

                    TextView nameView = findViewById(R.id.name);
                    nameView.setText(product.getTitle());

                    ArrayList<Image> images = response.body().getImages();
                    ArrayList<Groups> groups = response.body().getGroups();

                    // Null lists from the reply become empty ones, so size() and the adapters
                    // always get a list. With no images the pager is hidden.
                    images = images == null ? new ArrayList<>() : images;
                    if (images.size() > 0) {
                        findViewById(R.id.banner_pager).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.banner_pager).setVisibility(View.GONE);
                    }
                    bannerAdapter.setBanners(images);

                    // With no groups both attribute lists are hidden, but the adapters are still
                    // set with the empty list.
                    groups = groups == null ? new ArrayList<Groups>() : groups;
                    if (groups.size() > 0) {
                        findViewById(R.id.rv_sizes).setVisibility(View.VISIBLE);
                        findViewById(R.id.rv_colors).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rv_sizes).setVisibility(View.GONE);
                        findViewById(R.id.rv_colors).setVisibility(View.GONE);
                    }
                    // rvColors gets SizesAdapter and rvSizes gets ColorsAdapter.
                    rvColors.setAdapter( new SizesAdapter(DetailActivity.this, groups , productId));
                    rvSizes.setAdapter(new ColorsAdapter(DetailActivity.this, groups, productId));


                }
            }

            @Override
            public void onFailure(Call<ProductDetailResponse> call, Throwable t) {
                Toast.makeText(DetailActivity.this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
    // Selected size and color ids as a JSON array
    private String getAttributes() {
        // Size comes first, then color: sizeId 5 and colorId 12 give "[5,12]".
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(getSizeId());
        ids.add(getColorId());
        Gson gson = new GsonBuilder().setLenient().create();
        return  gson.toJson(ids);
    }

    /**
     * Runs the normal back handling first, then clears the static selections so the next product
     * screen starts with none chosen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setSizeId(0);
        setColorId(0);
    }
}
