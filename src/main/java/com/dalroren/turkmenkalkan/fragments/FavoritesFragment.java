/*
 * Lists the products saved in the local product database, after initialising SugarORM. The
 * database is opened, read into a ProductsAdapter and closed in one pass, so the list reflects the
 * table as it stood when the view was created.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.SQLite.Constants;
import com.dalroren.turkmenkalkan.SQLite.DBManager;
import com.dalroren.turkmenkalkan.adapters.ProductsAdapter;
import com.orm.SugarContext;

public class FavoritesFragment extends Fragment {

    private View view;
    private ProductsAdapter productsAdapter;

    private void init() {
        // The constructor receives the product table's create and drop definitions from Constants.
        DBManager dbManager = new DBManager(getContext(), Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
        dbManager.openProductDb();

        RecyclerView rv = view.findViewById(R.id.recycler);
        ProductsAdapter adapter = new ProductsAdapter(getActivity(), dbManager.getFromProductDb());
        rv.setAdapter(adapter);
        dbManager.closeProductDb();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // SugarORM is set up before init touches the database, and this runs again on every view
        // creation.
        SugarContext.init(getContext()); //init sugarORM library

        ((MainActivity)getActivity()).toolbar.setTitle(R.string.favorites);

        init();

        return view;
    }
}
