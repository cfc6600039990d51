/*
 * Home screen: a banner pager above tabbed product lists, with pull-to-refresh. load fires the
 * banner request and, separately, a chain of three category requests, each started only after the
 * previous one succeeds, keeping the results in three fields. Only when all three succeed is a
 * CategoryPager built from the lists and attached to the ViewPager and its tabs. A failure
 * anywhere in the chain stops it, hides the refresh spinner and shows a connection toast. Each
 * refresh repeats the whole sequence and replaces the pager adapter.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.adapters.CategoryPager;
import com.dalroren.turkmenkalkan.adapters.MainBannerAdapter;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.models.Banner;
import com.dalroren.turkmenkalkan.response.MainResponse;
import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    private CategoryPager categoryPager;
    /**
     * Filled from categories 12, 13 and 14 in that order; the pager takes all three together, so
     * none is shown until the last request succeeds.
     */
    private ArrayList<ProductResponse.Products> productsForMen;
    private ArrayList<ProductResponse.Products> productsForWomen;
    private ArrayList<ProductResponse.Products> productsForChild;
    private MainBannerAdapter bannerAdapter;
    private SwipeRefreshLayout refreshLayout;
    private View view;

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue),
                getResources().getColor((R.color.red)), getResources().getColor(R.color.green));
        // load runs before bannerAdapter is assigned below. Retrofit delivers Android callbacks on
        // the main thread, so they cannot run until this method returns, and by then the banner
        // callback finds the adapter set.
        load();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });

        ViewPager bannerPager = view.findViewById(R.id.banner_pager);
        bannerPager.setAdapter(bannerAdapter = new MainBannerAdapter(getActivity(), new ArrayList<>()));


        return view;
    }


    // Loads the banners, then the three category product lists one after another
    private void load() {
        // The spinner is turned off only at the end or failure points of the category chain, never
        // by the banner request.
        refreshLayout.setRefreshing(true);
        int lang = SPManager.getInstance(getContext()).getIntData("dil", 1);
        Controller.getApi().index(lang).enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                // Banner failures and unsuccessful responses are ignored silently. An empty or
                // missing list leaves the adapter's current banners in place instead of clearing
                // them.
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Banner> banners = response.body().getTopBanners();
                    if (banners == null) banners = new ArrayList<>();
                    if (banners.size() > 0) bannerAdapter.setBanners(banners);
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {

            }
        });

        // Nesting makes the three category requests strictly sequential: the total wait is the sum
        // of three round trips, and a failure at 12 means 13 and 14 are never requested.
        Controller.getApi().main(lang, 12).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                // Each callback returns early once the fragment is detached, which also leaves the
                // spinner untouched.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    productsForMen = response.body().getProducts();

                    Controller.getApi().main(lang, 13).enqueue(new Callback<ProductResponse>() {
                        @Override
                        public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                            if (getContext() == null) return;
                            if (response.isSuccessful() && response.body() != null) {

                                productsForWomen = response.body().getProducts();

                                Controller.getApi().main(lang, 14).enqueue(new Callback<ProductResponse>() {
                                    @Override
                                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                                        if (getContext() == null) return;
                                        // Stopped before the success check so the spinner ends
                                        // whether or not the last response is usable.
                                        refreshLayout.setRefreshing(false);
                                        if (response.isSuccessful() && response.body() != null) {

                                            productsForChild = response.body().getProducts();

                                            viewPager = view.findViewById(R.id.viewpager);
                                            tabLayout = view.findViewById(R.id.tabs);
                                            categoryPager = new CategoryPager(getActivity(),
                                                    productsForMen, productsForWomen, productsForChild);
                                            // Calling this before setAdapter still works because
                                            // TabLayout listens for adapter changes on the pager
                                            // and rebuilds its tabs when the adapter is set.
                                            tabLayout.setupWithViewPager(viewPager);
                                            // A new CategoryPager replaces the previous one on
                                            // every successful refresh.
                                            viewPager.setAdapter(categoryPager);

                                        } else
                                            Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                                        if (getContext() == null) return;
                                        refreshLayout.setRefreshing(false);
                                        Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                refreshLayout.setRefreshing(false);
                                Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ProductResponse> call, Throwable t) {
                            if (getContext() == null) return;
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // An unsuccessful or empty first response ends the load here, without
                    // requesting the other two categories.
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
        });


    }
}
