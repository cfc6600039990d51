/*
 * Drives the browsing screens through Robolectric: the home banners and category grid, the detail,
 * zoom and gallery screens, and search. It also checks the image URL rule. Each test reaches the
 * app's network through Controller.BASE_URL, which the tests reassign mid-run, so requests made
 * after a change go to the new address. Asynchronous replies are awaited with waitFor or by idling
 * the main looper before views are read. The tap helper sends a short touch pair and then advances
 * the looper clock, so delayed overlay changes take effect.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.app.Controller;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class BrowseTest extends AppTest {

    @Test
    public void homeShowsBannersAndCategoryGridsAndRefreshReloads() {
        MainActivity main = launch();
        ViewPager banners = main.findViewById(R.id.banner_pager);
        // Banners arrive by reply, so the test waits for both before reading the category pager
        // built alongside them.
        waitFor(() -> banners.getAdapter().getCount() == 2);
        ViewPager categories = main.findViewById(R.id.viewpager);
        // Selecting page 1 makes the pager create that page, so page(categories, 1) has views
        // whose second item can be read.
        categories.setCurrentItem(1);
        View card = item(page(categories, 1), 1);
        assertEquals("Aýal aýakgaby", text(card, R.id.name));
        // Home grid prices carry the currency suffix, unlike the detail screen's bare "150".
        assertEquals("300 TMT", text(card, R.id.price));

        // the connection drops after the first category's reply: the spinner stops all the same
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, so the reload runs without a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Requests issued after this point go to port 1 on loopback instead of the live server.
        // That gives the no_connect failure the spinner must survive.
        Controller.BASE_URL = "http://127.0.0.1:1/";
        waitForToast(R.string.no_connect);
        // The spinner must end on failure too, or the screen would stay refreshing forever.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void screensLeftBeforeTheirRepliesKeepTheAppRunning() throws Exception {
        MainActivity main = launch();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // home reloads, a search fails and the cart loads, each after its screen was left;
        // the search waits on a server that never answers until it closes
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(main.findViewById(R.id.refresh), "mListener").onRefresh();
        navigation.setSelectedItemId(R.id.nav_search);
        // Idling runs the navigation's fragment transaction so the search view exists before its
        // query is set.
        shadowOf(Looper.getMainLooper()).idle();
        String live = Controller.BASE_URL;
        // Port 0 with a backlog of 1 binds a free port that never accepts. The search's connection
        // queues without a reply until the try block closes the socket.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Controller.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            ((SearchView) main.findViewById(R.id.search_view_real)).setQuery("köýnegi", false);
            // The live URL is restored before cart and home load, so only the search goes to the
            // silent server.
            Controller.BASE_URL = live;
            navigation.setSelectedItemId(R.id.nav_cart);
            navigation.setSelectedItemId(R.id.nav_home);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three tabs show that home reloaded on the live server after the screens were left.
        waitFor(() -> ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() == 3);
        Thread.sleep(1000); // the search's failure, once its silent server closed
        // Idling delivers the late failure to the main thread; the test passes only if nothing
        // throws there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productOpensDetailWithOptionsImagesAndZoom() {
        MainActivity main = launch();
        DetailActivity detail = openFirstProduct(main);
        // The toolbar title is filled from the product reply, so it marks when the rest of the
        // screen can be read.
        waitFor(() -> "Erkek köýnegi".equals(text(detail.getWindow().getDecorView(), R.id.name_toolbar)));
        assertEquals("Erkek köýnegi", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("150", text(detail.getWindow().getDecorView(), R.id.price));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_sizes)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_colors)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_recommends)).getAdapter().getItemCount());

        ViewPager images = detail.findViewById(R.id.banner_pager);
        assertEquals(3, images.getAdapter().getCount());
        images.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the image at pager position 1 must open the zoom screen on that same position,
        // with all three images.
        images.getChildAt(1).performClick();
        ImageZoomActivity zoom = next(detail, ImageZoomActivity.class);
        ViewPager zoomPager = zoom.findViewById(R.id.zoom_pager);
        assertEquals(1, zoomPager.getCurrentItem());
        assertEquals(3, zoomPager.getAdapter().getCount());

        click(detail.getWindow().getDecorView(), R.id.btn_back);
        // The back button ends the detail screen rather than leaving it on the stack.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailHidesImagesAndOptionsOfAProductWithout() {
        // Product 6's reply has no images, sizes or colours, and each such view must be hidden
        // with GONE rather than left empty.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("productId", 6)).setup().get();
        waitFor(() -> "Çaga aýakgaby".equals(text(detail.getWindow().getDecorView(), R.id.name)));
        assertEquals(View.GONE, detail.findViewById(R.id.banner_pager).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rv_sizes).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rv_colors).getVisibility());
    }

    @Test
    public void galleryCountsPagesAndTapTogglesOverlay() {
        // The counter is position plus one over the list size: position 1 of three URLs shows
        // "2/3".
        Intent intent = new Intent().putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("1", "2", "3")))
                .putExtra("position", 1).putExtra("description", "Täze köýnekler").putExtra("views", 7);
        GalleryImageZoom gallery = Robolectric.buildActivity(GalleryImageZoom.class, intent).setup().get();
        View root = gallery.getWindow().getDecorView();
        assertEquals("2/3", text(root, R.id.counter));
        assertEquals("7", text(root, R.id.views_count));
        assertEquals("Täze köýnekler", text(root, R.id.description));
        ViewPager pager = gallery.findViewById(R.id.zoom_pager);
        pager.setCurrentItem(2);
        // Moving to page 2 rewrites the counter to "3/3", so it follows page changes and not just
        // the opening extra.
        assertEquals("3/3", text(root, R.id.counter));

        View content = gallery.findViewById(R.id.content);
        tap(pager.getChildAt(0));
        // The first tap fades the overlay to alpha 0 and the second brings it back to 0.8.
        assertEquals(0f, content.getAlpha(), 0.01f);
        tap(pager.getChildAt(0));
        assertEquals(0.8f, content.getAlpha(), 0.01f);
    }

    @Test
    public void searchListsMatchesEmptiesOnNoneAndOpensDetail() {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_search);
        waitFor(() -> main.findViewById(R.id.search_view_real) != null);
        SearchView search = main.findViewById(R.id.search_view_real);
        RecyclerView results = main.findViewById(R.id.recycler);
        search.setQuery("köýnegi", false);
        // "köýnegi" matches three products, "palto" none, and the adapter must then empty rather
        // than keep the last results.
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        search.setQuery("palto", false);
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        search.setQuery("jalbar", false);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        item(results, 0).performClick();
        // A result row opens DetailActivity with its own product id, 2 for the single "jalbar"
        // match.
        assertEquals(2, next(main, DetailActivity.class).getIntent().getIntExtra("productId", 0));
    }

    @Test
    public void imageUrlPutsEachCharacterInItsOwnFolder() {
        // getUrl("12") builds one folder per character, "1/2/", then the full name plus ".jpg".
        assertEquals(Controller.PRODUCT_IMAGE_URL + "1/2/12.jpg", Controller.getUrl("12"));
    }

    /**
     * Sends a down and an up 50 ms apart at the same point, then advances the paused main looper
     * by two seconds so delayed work from the tap runs.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
