/*
 * Robolectric tests of the account screens against the stub shop server: registration, sign-in,
 * the guest exit, the profile page, settings and the about page. Each test drives the real
 * activities and fragments by clicking views. It then waits for replies with the helpers from
 * AppTest and checks both what the server received and what was saved in preferences. Form pages
 * are found through their submit buttons, since both login pages share field ids.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.fragments.FavoritesFragment;
import com.dalroren.turkmenkalkan.fragments.MainFragment;
import com.dalroren.turkmenkalkan.fragments.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AccountTest extends AppTest {

    @Test
    public void registrationFromProfileStoresTheNewCustomer() {
        MainActivity main = openProfile();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_up).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        View page = registrationPage(login);
        fill(page, "Aman Amanow", "Magtymguly 5", "65123456", "gizlin1", "gizlin1");
        click(page, R.id.btn_registration);
        waitFor(login::isFinishing);
        // The stored customer id is the key into the stub's customer map, so this checks that the
        // server saw the same customer the app saved.
        Map<String, String> customer = server.customers.get(prefs().getIntData("customerId"));
        // The app builds the email from the phone digits plus a fixed suffix. It sends the phone
        // with the +993 prefix but saves the bare digits.
        assertEquals("65123456@tk.com/tm", customer.get("email"));
        assertEquals("+99365123456", customer.get("phone_number"));
        assertEquals("65123456", prefs().getData("phone"));
        assertEquals("Aman Amanow", prefs().getData("name"));
        assertEquals("Magtymguly 5", prefs().getData("address"));
    }

    @Test
    public void registrationRefusesWrongInputAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = registrationPage(login);
        // Each row breaks one field and ends with the string resource id of the toast it should
        // produce, stored as text and parsed back with parseInt. The rows give a 3-letter name, a
        // 3-letter address, 7 phone digits, a 4-letter password, and two passwords that differ.
        String[][] cases = {
                {"Aly", "Magtymguly 5", "65123456", "gizlin1", "gizlin1", "" + R.string.short_name},
                {"Aman Amanow", "Gök", "65123456", "gizlin1", "gizlin1", "" + R.string.shor_address},
                {"Aman Amanow", "Magtymguly 5", "6512345", "gizlin1", "gizlin1", "" + R.string.shor_phone},
                {"Aman Amanow", "Magtymguly 5", "65123456", "gizl", "gizl", "" + R.string.dont_full_password},
                {"Aman Amanow", "Magtymguly 5", "65123456", "gizlin1", "gizlin2", "" + R.string.doesnt_match_password},
        };
        for (String[] c : cases) {
            fill(page, c[0], c[1], c[2], c[3], c[4]);
            click(page, R.id.btn_registration);
            waitForToast(Integer.parseInt(c[5]));
        }
        // After every refusal the screen stays open and no customer has reached the server.
        assertFalse(login.isFinishing());
        assertTrue(server.customers.isEmpty());
    }

    @Test
    public void signInStoresTheCustomerAndRefusesAWrongPassword() throws Exception {
        // The customer is created through the API directly, so only the sign-in page is exercised.
        int id = register("65111111", "gizlin1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = signInPage(login);
        signIn(page, "6511111", "gizlin1");
        waitForToast(R.string.shor_phone);
        signIn(page, "65111111", "gizl");
        waitForToast(R.string.dont_full_password);
        // A well-formed but wrong password reaches the server, which answers with id 0. The app
        // shows the mismatch toast and stores nothing, so customerId still reads 0.
        signIn(page, "65111111", "nädogry");
        waitForToast(R.string.doesnt_match_password);
        assertEquals(0, prefs().getIntData("customerId"));

        signIn(page, "65111111", "gizlin1");
        waitFor(login::isFinishing);
        assertEquals(id, prefs().getIntData("customerId"));
        // The stored name joins the first and last name with a space.
        assertEquals("Aman Amanow", prefs().getData("name"));
        assertEquals("65111111@tk.com/tm", prefs().getData("email"));
    }

    @Test
    public void guestButtonClosesSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(signInPage(login), R.id.btn_guest);
        assertTrue(login.isFinishing());
        // Leaving as a guest finishes with RESULT_OK, not a cancel.
        assertEquals(LoginActivity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void profileShowsTheStoredCustomerAndItsLinks() {
        prefs().setdata("name", "Aman Amanow");
        prefs().setdata("phone", "65123456");
        prefs().setdata("address", "Magtymguly 5");
        MainActivity main = openProfile();
        View root = main.getWindow().getDecorView();
        assertEquals("Aman Amanow", text(root, R.id.name));
        // The profile shows the saved phone digits after "+993 ".
        assertEquals("+993 65123456", text(root, R.id.phone_number));
        assertEquals("Magtymguly 5", text(root, R.id.address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The profile also shows a dialog, and its guest button must dismiss it.
        dialog.findViewById(R.id.guest).performClick();
        assertFalse(dialog.isShowing());

        click(root, R.id.favorites);
        waitFor(() -> current(main) instanceof FavoritesFragment);
        // Pops favorites off the back stack so the profile, with its settings link, is shown
        // again.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(root, R.id.settings);
        waitFor(() -> current(main) instanceof SettingsFragment);
    }

    @Test
    public void settingsChoosesTheLanguageOfTheCatalogueAndOpensAboutUs() {
        MainActivity main = openProfile();
        click(main.getWindow().getDecorView(), R.id.settings);
        waitFor(() -> current(main) instanceof SettingsFragment);
        click(main.getWindow().getDecorView(), R.id.language_2);
        // Tapping the second language stores 2 at once, with no save step.
        assertEquals(2, prefs().getIntData("dil", 1));
        click(main.getWindow().getDecorView(), R.id.about_us);
        next(main, AboutUsActivity.class);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        waitFor(() -> current(main) instanceof MainFragment);
        ViewPager categories = main.findViewById(R.id.viewpager);
        waitFor(() -> categories.getAdapter() != null);
        // Back on home, a new MainFragment is built, and the first card of its men's tab must
        // carry this title.
        assertEquals("Мужская рубашка", text(item(page(categories, 0), 0), R.id.name));
    }

    @Test
    public void aboutUsLoadsTheShopsPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = about.findViewById(R.id.web_view_about);
        // Checks the exact URL the WebView last loaded, including its language parameter.
        assertEquals("http://shop.example/index.php?id_cms=4&controller=cms&id_lang=2", shadowOf(web).getLastLoadedUrl());
    }

    private static MainActivity openProfile() {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        // The settings link appearing marks the profile fragment as laid out.
        waitFor(() -> main.findViewById(R.id.settings) != null);
        return main;
    }

    private static View registrationPage(LoginActivity login) {
        // The button's parent is the page that holds the form, so field lookups stay on that page.
        return (View) login.findViewById(R.id.btn_registration).getParent();
    }

    private static View signInPage(LoginActivity login) {
        return (View) login.findViewById(R.id.btn_sign).getParent();
    }

    private static void fill(View page, String name, String address, String phone, String password, String repeat) {
        ((EditText) page.findViewById(R.id.name_and_surname)).setText(name);
        ((EditText) page.findViewById(R.id.address)).setText(address);
        ((EditText) page.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) page.findViewById(R.id.key_word)).setText(password);
        ((EditText) page.findViewById(R.id.key_word_repeat)).setText(repeat);
    }

    private static void signIn(View page, String phone, String password) {
        ((EditText) page.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) page.findViewById(R.id.key_word)).setText(password);
        click(page, R.id.btn_sign);
    }
}
