/*
 * Hosts the app's screens: one fragment at a time sits in the container frag, and the bottom
 * navigation swaps it. Each tap builds a new fragment and replaces the old one, so no fragment
 * state is kept between tabs. The toolbar field is public because fragments set their own titles
 * through it; only the home case resets the title here.
 */
package com.dalroren.turkmenkalkan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.dalroren.turkmenkalkan.fragments.CartFragment;
import com.dalroren.turkmenkalkan.fragments.MainFragment;
import com.dalroren.turkmenkalkan.fragments.ProfilFragment;
import com.dalroren.turkmenkalkan.fragments.SearchFragment;

/**
 * Holds the toolbar, the fragment container frag and the bottom navigation; home shows first.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment fragment;
                // Any item id other than search, cart and profile falls through to home, which
                // also puts the app name back in the toolbar.
                if (item.getItemId() == R.id.nav_search) fragment = new SearchFragment();
                else if (item.getItemId() == R.id.nav_cart) fragment = new CartFragment();
                else if (item.getItemId() == R.id.nav_profile) fragment = new ProfilFragment();
                else {
                    toolbar.setTitle(R.string.app_name);
                    fragment = new MainFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment).commit();
                return true;
            }
        });
        // On recreation the fragment manager restores the last fragment itself, and adding home
        // again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag, new MainFragment()).commit();
        }
    }
}
