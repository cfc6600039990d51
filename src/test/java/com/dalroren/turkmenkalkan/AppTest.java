/*
 * Base class for the Robolectric tests. Before each test it starts a fresh stub shop server and
 * clears the preference keys and static fields the app keeps between screens; after each test it
 * stops the server. Its helpers drive the UI and poll for asynchronous results by running the main
 * looper until a condition holds. They navigate by building the activity an intent names, since
 * Robolectric does not start it.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.dalroren.turkmenkalkan.app.Body.AuthBody;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.fragments.CartFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Shared helper: a fresh stub server per test, the app's static state reset, and waiting on replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Runs once when the class loads, before any test, so code that reads this property sees
        // the Android VM name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // Preferences and these statics outlive a single test in the same JVM, so without this
        // reset each test would see the last one's customer, language or selections.
        for (String key : new String[]{"customerId", "dil", "name", "phone", "address", "email", "userCart", "region"}) {
            prefs().removeData(key);
        }
        DetailActivity.setSizeId(0);
        DetailActivity.setColorId(0);
        CartFragment.setCartItemCount(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SPManager prefs() {
        return SPManager.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds: each round runs pending main-thread work, tries the
        // condition, then sleeps 10 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A condition that throws, for example on a view not yet inflated, counts as false
                // and is tried again.
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // views or data not there yet
            }
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(int stringId) {
        // The check compares text, so the resource id is turned into its string first; a toast
        // with any other text keeps the wait going.
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Builds the activity that `from` started last, as the system would, and checks its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static MainActivity launch() {
        // WelcomeActivity only forwards, so the main screen is the activity it started.
        MainActivity main = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
        // as a user would, wait for the home screen before going on
        waitFor(() -> ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() == 3);
        return main;
    }

    /** The current page of a category pager: a RecyclerView. */
    protected static RecyclerView page(ViewPager pager, int position) {
        // Idling after the page change lets the pager create its pages. The child index is taken
        // to equal the page position.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) pager.getChildAt(position);
    }

    /** Taps the first product of the first category tab and builds the detail screen it opens. */
    protected static DetailActivity openFirstProduct(MainActivity main) {
        item(page(main.findViewById(R.id.viewpager), 0), 0).performClick();
        return next(main, DetailActivity.class);
    }

    /** The view of one row, once the RecyclerView has laid it out. */
    protected static View item(RecyclerView list, int position) {
        waitFor(() -> {
            // The list is measured and laid out by hand at 1080 by 1920 on each round, and polling
            // repeats until the row's holder exists.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frag);
    }

    /** Registers a customer "Aman Amanow" through the app's own API, as LoginActivity does. */
    protected static int register(String phone, String password) throws Exception {
        AuthBody body = new AuthBody();
        body.setFirstname("Aman");
        body.setLastname("Amanow");
        body.setEmail(phone + "@tk.com/tm");
        body.setPassword(password);
        body.setPhoneNumber("+993" + phone);
        body.setAddress("Magtymguly 5");
        // Runs the call synchronously on the test thread and returns the new customer's id.
        return Controller.getApi().registration(body).execute().body().getCustomer().getId();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main thread before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
