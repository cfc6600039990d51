/*
 * Lets the user search products by text: every submitted or edited query in the SearchView is sent
 * to the API through search(). A successful reply replaces the products list and calls setView(),
 * which binds the RecyclerView to a new SearchProductsAdapter built by getAdapter(). A failed or
 * unsuccessful reply shows a no-connection toast and leaves the shown results as they were.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.adapters.SearchProductsAdapter;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.response.SearchResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {
    private SearchView searchView;
    private ProgressDialog dialog;
    private RecyclerView recyclerView;
    /**
     * Latest list from a successful reply, null until the first one arrives, and replaced rather
     * than merged by each later reply.
     */
    ArrayList<SearchResponse.Products> products;


    public SearchFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        ((MainActivity)getActivity()).toolbar.setTitle(R.string.search);

        searchView = view.findViewById(R.id.search_view_real);
        recyclerView = view.findViewById(R.id.recycler);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);

                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change, including clearing the field, sends its own request.
                search(newText);
                return false;
            }
        });

        return view;
    }

    private void search(String query) {
        // Stored int under key "dil", or 1 when none is saved, passed as the first argument of the
        // search call.
        int dil = SPManager.getInstance(getContext()).getIntData("dil", 1);
        Controller.getApi().search(dil, query).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // A reply that comes after the user left the screen is dropped.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null){
                    products = response.body().getProducts();
                    setView();
                } else
                    Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setView() {
        recyclerView.setAdapter(getAdapter());
    }

    private RecyclerView.Adapter getAdapter() {
        if (products != null)
            return new SearchProductsAdapter(getActivity(), products);
        else
            return new SearchProductsAdapter(getActivity(), products);
    }
}
