/*
 * Checks the app's entry state and its bottom navigation. Launching lands on MainFragment with
 * "Erkekler" as the first tab and two banners loaded. Each navigation item then swaps the fragment
 * that current(main) reports, and the profile item also sets the toolbar title.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.fragments.CartFragment;
import com.dalroren.turkmenkalkan.fragments.MainFragment;
import com.dalroren.turkmenkalkan.fragments.ProfilFragment;
import com.dalroren.turkmenkalkan.fragments.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void welcomeOpensHomeAndNavigationSwapsScreens() {
        MainActivity main = launch();
        assertTrue(current(main) instanceof MainFragment);
        assertEquals("Erkekler", ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        // Banners come from a reply, so the count is awaited rather than asserted at once.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.banner_pager)).getAdapter().getCount() == 2);

        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_search);
        // Fragment swaps complete after the selection call returns, hence waitFor before each type
        // check.
        waitFor(() -> current(main) instanceof SearchFragment);
        navigation.setSelectedItemId(R.id.nav_cart);
        waitFor(() -> current(main) instanceof CartFragment);
        navigation.setSelectedItemId(R.id.nav_profile);
        waitFor(() -> current(main) instanceof ProfilFragment);
        assertEquals(main.getString(R.string.profile), main.toolbar.getTitle().toString());
    }
}
