/*
 * Drives the cart and order flow end to end against the ShopServer stub. It adds products from
 * DetailActivity, steps counts in CartFragment, fills OrderActivity and pays by cash or online.
 * Each step is checked both on screen and in the stub's carts, lines, addresses and orders. The
 * private helpers must run in order: signIn or signInWithCart stores a customer, openOrder waits
 * for the total, chooseRegion returns CityCelectActivity's result, confirm waits for the address
 * id, payWith opens the payment sheet and returnFromPayment finishes OnlinePaymentActivity.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.fragments.CartFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

public class OrderTest extends AppTest {

    @Test
    public void chosenSizeAndColorGoIntoTheCart() throws Exception {
        int id = signIn();
        DetailActivity detail = openProduct();
        // Adding before any size or colour is chosen must only toast, with nothing sent to the
        // server.
        click(detail.getWindow().getDecorView(), R.id.cardView);
        waitForToast(R.string.choose_size_and_color);
        assertTrue(server.carts.isEmpty());

        // rv_colors holds the sizes and rv_sizes the colors, as DetailActivity joins them
        item(detail.findViewById(R.id.rv_colors), 0).performClick();
        // The second entry of rv_sizes is chosen, so the stored line shows which pair reached the
        // server.
        item(detail.findViewById(R.id.rv_sizes), 1).performClick();
        click(detail.getWindow().getDecorView(), R.id.cardView);
        waitForToast(R.string.added_to_cart);
        assertTrue(detail.isFinishing());
        ShopServer.Cart cart = server.openCart(id);
        // The cart the server opened for the customer is remembered in prefs under "userCart".
        assertEquals(cart.id, prefs().getIntData("userCart"));
        assertEquals(102, cart.lines.get(0).attributeId);
        // The static colour choice is back at 0 after adding, so it does not carry into the next
        // product opened.
        assertEquals(0, DetailActivity.getColorId());
    }

    @Test
    public void guestCannotAddToCart() {
        DetailActivity detail = openProduct();
        item(detail.findViewById(R.id.rv_colors), 0).performClick();
        item(detail.findViewById(R.id.rv_sizes), 0).performClick();
        click(detail.getWindow().getDecorView(), R.id.cardView);
        // Without a customerId in prefs the add is refused before any request, even with both
        // options chosen.
        waitForToast(R.string.first_registrate);
        assertTrue(server.carts.isEmpty());
    }

    @Test
    public void cartChangesCountsDeletesAndOpensTheOrder() throws Exception {
        int id = signInWithCart();
        // Product 2 with count 3 becomes the second row, whose price column shows 3 × 200 = 600.
        Controller.getApi().addToCart(id, 2, 3, "[2,10]").execute();
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_cart);
        waitFor(() -> main.findViewById(R.id.rv_cart) != null);
        RecyclerView rows = main.findViewById(R.id.rv_cart);
        View row = item(rows, 0);
        assertEquals("Erkek köýnegi", text(row, R.id.name));
        assertEquals("S", text(row, R.id.size_value));
        assertEquals("1", text(row, R.id.count));
        assertEquals("150", text(row, R.id.price));
        assertEquals("600", text(item(rows, 1), R.id.price));
        // The live server line object is kept, so its quantity can be checked after each tap.
        ShopServer.Line line = server.openCart(id).lines.get(0);

        // each row steps from its own count and price; the other row stays as it was. A product
        // added elsewhere meanwhile comes with the next reply, and the total sums price times count
        Controller.getApi().addToCart(id, 4, 1, "[2,10]").execute();
        click(row, R.id.plus);
        // The new total is 2 × 150 for the stepped row, 3 × 200 for the untouched row and 300 for
        // product 4, which was added on the server side: 1200.
        waitFor(() -> CartFragment.getTotalPrice() == 2 * 150 + 3 * 200 + 300);
        assertEquals("Aýal aýakgaby", text(item(rows, 2), R.id.name));
        assertEquals("2", text(item(rows, 0), R.id.count));
        assertEquals("300", text(item(rows, 0), R.id.price));
        assertEquals(2, line.quantity);
        click(item(rows, 0), R.id.minus);
        waitFor(() -> text(item(rows, 0), R.id.count).equals("1"));
        click(item(rows, 0), R.id.minus);
        // A second minus at count 1 leaves the server quantity at 1, so a count never drops below
        // one.
        assertEquals(1, line.quantity);
        assertEquals("3", text(item(rows, 1), R.id.count));
        assertEquals("600", text(item(rows, 1), R.id.price));
        assertEquals(3, server.openCart(id).lines.get(1).quantity);

        click(main.getWindow().getDecorView(), R.id.btn_order);
        // The order button passes the server's cart id to OrderActivity.
        assertEquals(server.openCart(id).id, next(main, OrderActivity.class).getIntent().getIntExtra("cartId", 0));

        click(item(rows, 0), R.id.icon_delete);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Deleting the first row removes its server line, leaving 2 of the 3.
        assertEquals(2, server.openCart(id).lines.size());
    }

    @Test
    public void countTapsRightAfterEachOtherStepFromTheLastCount() throws Exception {
        int id = signInWithCart();
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_cart);
        waitFor(() -> main.findViewById(R.id.rv_cart) != null);
        RecyclerView rows = main.findViewById(R.id.rv_cart);
        View row = item(rows, 0);
        ShopServer.Line line = server.openCart(id).lines.get(0);

        // each tap comes as soon as the last one's wait is over, before the cart total's request
        // that this sent is answered
        row.findViewById(R.id.plus).performClick();
        // Once the server holds quantity 2, this waits for the progress dialog to close, then
        // sends the next plus while the server is still held.
        holdServerOnceAt(line, 2, () -> waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        row.findViewById(R.id.plus).performClick();
        // At quantity 3 the row must already show 3 and 3 × 150 = 450 before the minus is sent.
        holdServerOnceAt(line, 3, () -> {
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("3", text(item(rows, 0), R.id.count));
            assertEquals("450", text(item(rows, 0), R.id.price));
            click(item(rows, 0), R.id.minus);
        });
        waitFor(() -> text(item(rows, 0), R.id.price).equals("300"));
        // Minus from 3 gives 2 and price 300, showing the tap stepped from the latest count rather
        // than a stale one.
        assertEquals(2, line.quantity);
    }

    @Test
    public void orderCardNeedsProductsAndASignedInCustomer() {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_cart);
        waitFor(() -> main.findViewById(R.id.btn_order) != null);
        click(main.getWindow().getDecorView(), R.id.btn_order);
        // With an empty cart the order button only toasts not_product.
        waitForToast(R.string.not_product);
        // Forcing the static count to 1 gets past the product check, so the missing sign-in sends
        // the user to LoginActivity.
        CartFragment.setCartItemCount(1);
        click(main.getWindow().getDecorView(), R.id.btn_order);
        next(main, LoginActivity.class);
    }

    @Test
    public void cashOrderWithTheChosenRegionReachesTheServer() throws Exception {
        int id = signInWithCart();
        OrderActivity order = openOrder(server.openCart(id).id);
        View root = order.getWindow().getDecorView();
        // The form is prefilled from the prefs values signIn stored.
        assertEquals("Aman Amanow", text(root, R.id.name_and_surname));
        assertEquals("Magtymguly 5", text(root, R.id.address));
        assertEquals("65222222", text(root, R.id.phone_number));
        chooseRegion(order);
        assertEquals("Mary", text(root, R.id.region));
        // The chosen region is also kept in prefs for later orders.
        assertEquals("Mary", prefs().getData("region"));

        Dialog confirmation = confirm(order);
        String check = ((TextView) confirmation.findViewById(android.R.id.message)).getText().toString();
        // Each line reads "count x title - priceTMT", then "Jemi" and the total with two decimals.
        assertEquals("1 x Erkek köýnegi - 150TMT\nJemi 150.00 TMT", check);
        Dialog sheet = payWith(confirmation);
        sheet.findViewById(R.id.cv_nagt).performClick();
        waitFor(order::isFinishing);
        // A cash order closes the screen and returns to WelcomeActivity.
        next(order, WelcomeActivity.class);

        ShopServer.Order made = server.orders.get(0);
        assertEquals("cash", made.method);
        // The region goes into the address's city and the form's address into address1.
        assertEquals("Mary", made.address.get("city"));
        assertEquals("Magtymguly 5", made.address.get("address1"));
        // Attribute 101 and total 150 come from the single line signInWithCart added.
        assertEquals(101, made.lines.get(0).attributeId);
        assertEquals(150, made.total);
    }

    @Test
    public void orderFormRefusesShortFields() throws Exception {
        OrderActivity order = openOrder(server.openCart(signInWithCart()).id);
        View root = order.getWindow().getDecorView();
        // Each row gives a field, a value too short for it and the toast it must raise.
        Object[][] cases = {
                {R.id.name_and_surname, "Al", R.string.short_name},
                {R.id.address, "Öý", R.string.shor_address},
                {R.id.region, "", R.string.shor_city},
                {R.id.phone_number, "6522", R.string.shor_phone},
        };
        for (Object[] c : cases) {
            EditText field = root.findViewById((int) c[0]);
            // The valid text is kept so it can be put back, leaving only one short field per case.
            CharSequence valid = field.getText();
            field.setText((String) c[1]);
            // Region is filled unless it is the field under test, so its own check is not what
            // fails.
            if ((int) c[0] != R.id.region) ((EditText) root.findViewById(R.id.region)).setText("Mary");
            click(root, R.id.btn_order);
            waitForToast((int) c[2]);
            field.setText(valid);
        }
        // No case got as far as creating an address on the server.
        assertTrue(server.addresses.isEmpty());
    }

    @Test
    public void refusedOrderAsksToTryAgain() throws Exception {
        signInWithCart();
        // The server does not know cart 999, so the card payment gets try_again, the screen stays
        // open and no order is made.
        OrderActivity order = openOrder(999);
        chooseRegion(order);
        payWith(confirm(order)).findViewById(R.id.cv_card).performClick();
        waitForToast(R.string.try_again);
        assertFalse(order.isFinishing());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void orderWaitsForTheCartAndTheAddress() throws Exception {
        int id = signInWithCart();
        OrderActivity loaded = openOrder(server.openCart(id).id);
        // With the server stopped after the cart loaded, the confirmation still opens, but the
        // address request fails.
        server.stop();
        ((EditText) loaded.findViewById(R.id.region)).setText("Mary");
        // Toasts are cleared so the count below starts from this click.
        ShadowToast.reset();
        click(loaded.getWindow().getDecorView(), R.id.btn_order);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        ((AlertDialog) confirmation).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming without an address id ends in try_again.
        waitForToast(R.string.try_again);

        // Opened while the server is down, the screen gets no total and shows no_connect.
        OrderActivity empty = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("cartId", 1)).setup().get();
        waitForToast(R.string.no_connect);
        ((EditText) empty.findViewById(R.id.region)).setText("Mary");
        ShadowToast.reset();
        click(empty.getWindow().getDecorView(), R.id.btn_order);
        // The order button then fails the same way, and no address reaches the server.
        waitForToast(R.string.no_connect);
        assertTrue(server.addresses.isEmpty());
    }

    @Test
    public void onlinePaymentCreatesTheOrderOnlyWhenPaid() throws Exception {
        int id = signInWithCart();
        OrderActivity order = openOrder(server.openCart(id).id);
        chooseRegion(order);
        Dialog sheet = payWith(confirm(order));
        sheet.findViewById(R.id.cv_online).performClick();
        returnFromPayment(order, false);
        // An unpaid return gives paid_dont_success and creates no order.
        waitForToast(R.string.paid_dont_success);
        assertTrue(server.orders.isEmpty());

        // The same payment sheet is tapped again, so the online choice can be retried.
        sheet.findViewById(R.id.cv_online).performClick();
        returnFromPayment(order, true);
        waitFor(order::isFinishing);
        // A paid return finishes the screen with paid_success and an "online" order.
        assertEquals(order.getString(R.string.paid_success), ShadowToast.getTextOfLatestToast());
        assertEquals("online", server.orders.get(0).method);
    }

    @Test
    public void refusedPaymentRegistrationShowsWrongPaid() throws Exception {
        int id = signInWithCart();
        OrderActivity order = openOrder(server.openCart(id).id);
        chooseRegion(order);
        // Emptying the server cart's lines drops the total to 0 once the confirmation refreshes
        // it.
        server.openCart(id).lines.clear();
        Dialog confirmation = confirm(order);
        waitFor(() -> ReflectionHelpers.<Float>getField(order, "jemiToleg") == 0);
        payWith(confirmation).findViewById(R.id.cv_online).performClick();
        waitForToast(R.string.wrong_paid);
        // With a zero total the payment is refused with wrong_paid before any payment activity
        // starts.
        assertNull(shadowOf(order).getNextStartedActivityForResult());
    }

    /**
     * Registers the customer on the stub and stores the id and contact fields in prefs. The
     * add-to-cart check and OrderActivity's form read those values.
     */
    private static int signIn() throws Exception {
        int id = register("65222222", "gizlin1");
        prefs().setIntdata("customerId", id);
        prefs().setdata("name", "Aman Amanow");
        prefs().setdata("phone", "65222222");
        prefs().setdata("address", "Magtymguly 5");
        return id;
    }

    /**
     * Once the server has set the line to the quantity, runs the app's side while the server,
     * which answers one request at a time, is held. Unlike waitFor, it leaves the main thread's
     * replies waiting, with the same time limit.
     */
    private void holdServerOnceAt(ShopServer.Line line, int quantity, Runnable app) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // The line is checked and the app's step is run inside the server's lock, so the
            // server stays held throughout the step.
            synchronized (server) {
                if (line.quantity == quantity) {
                    app.run();
                    return;
                }
            }
            // The limit is 10 seconds, checked between 5 ms sleeps.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            Thread.sleep(5);
        }
    }

    /** A signed-in customer with one "Erkek köýnegi" S black in the cart. */
    private static int signInWithCart() throws Exception {
        int id = signIn();
        // execute() runs the request on the test thread, so the line exists before the method
        // returns.
        Controller.getApi().addToCart(id, 1, 1, "[1,10]").execute();
        return id;
    }

    private static DetailActivity openProduct() {
        MainActivity main = launch();
        DetailActivity detail = openFirstProduct(main);
        // Waiting until sizes are listed ensures the option rows exist before tests click them.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_sizes)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Opens the order screen on the given cart, as CartFragment does, once the cart's total is in. */
    private static OrderActivity openOrder(int cartId) {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("cartId", cartId)).setup().get();
        // jemiToleg is private and read by reflection. A value above zero means the cart's total
        // has arrived.
        waitFor(() -> ReflectionHelpers.<Float>getField(order, "jemiToleg") > 0);
        return order;
    }

    /**
     * Clicking the region field starts CityCelectActivity for a result. The test builds that
     * activity from the captured intent, taps Mary and hands its result back to the order as the
     * system would.
     */
    private static void chooseRegion(OrderActivity order) {
        click(order.getWindow().getDecorView(), R.id.region);
        ShadowActivity.IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        CityCelectActivity city = Robolectric.buildActivity(CityCelectActivity.class, request.intent).setup().get();
        click(city.getWindow().getDecorView(), R.id.cv_mary);
        shadowOf(order).receiveResult(request.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    /** Taps the order button and waits for the address id that the confirmation needs. */
    private static Dialog confirm(OrderActivity order) {
        click(order.getWindow().getDecorView(), R.id.btn_order);
        // The confirmation is captured right after the click, before other dialogs can replace it
        // as the latest.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        waitFor(() -> ReflectionHelpers.<Integer>getField(order, "addressId") != 0);
        return confirmation;
    }

    /**
     * The positive button replaces the confirmation with the payment sheet, which is returned once
     * it is the latest dialog.
     */
    private static Dialog payWith(Dialog confirmation) {
        ((AlertDialog) confirmation).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirmation);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for the payment activity requested with code 100 and builds it from that intent. It
     * then checks that its WebView loaded paymentUrl and sends back its result after a back press.
     */
    private void returnFromPayment(OrderActivity order, boolean paid) {
        waitFor(() -> shadowOf(order).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        OnlinePaymentActivity payment = Robolectric.buildActivity(OnlinePaymentActivity.class, request.intent).setup().get();
        String url = request.intent.getStringExtra("paymentUrl");
        assertEquals(url, shadowOf((WebView) payment.findViewById(R.id.web_view_online_payment)).getLastLoadedUrl());
        // The 8 characters of "mdOrder=" are skipped, so "...?mdOrder=abc" marks "abc" as paid on
        // the stub.
        if (paid) server.markPaid(url.substring(url.indexOf("mdOrder=") + 8));
        payment.onBackPressed();
        shadowOf(order).receiveResult(request.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }
}
