/*
 * Covers local storage of favourites and order products. The heart in DetailActivity writes to the
 * product table that DBManager manages, and FavoritesFragment lists that table. OrderDBManager
 * inserts, reads, deletes and clears order products, and a Sugar ORM Favorites record is saved and
 * read back. The favorites helper opens a fresh DBManager for each read and closes it afterwards,
 * so the assertions see what the app wrote.
 */
package com.dalroren.turkmenkalkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalroren.turkmenkalkan.SQLite.Constants;
import com.dalroren.turkmenkalkan.SQLite.DBManager;
import com.dalroren.turkmenkalkan.SQLite.OrderDBManager;
import com.dalroren.turkmenkalkan.fragments.FavoritesFragment;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.dalroren.turkmenkalkan.sugar.Favorites;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class StorageTest extends AppTest {

    @Test
    public void heartStoresTheProductAndFavoritesListIt() {
        MainActivity main = launch();
        ImageView heart = openFirstProduct(main).findViewById(R.id.icon_favorite);
        heart.performClick();
        // The first tap stores the product and turns the heart red.
        assertEquals(R.drawable.ic_outline_red_heart_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, favorites().size());
        // opened again, the stored favourite shows the red heart and one tap removes it
        heart = openFirstProduct(main).findViewById(R.id.icon_favorite);
        assertEquals(R.drawable.ic_outline_red_heart_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        // A tap on the red heart deletes the row and shows the plain heart.
        assertEquals(R.drawable.ic_baseline_heart_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(favorites().isEmpty());
        // A third tap stores it again, so the favourites list below has exactly one row.
        heart.performClick();

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        waitFor(() -> main.findViewById(R.id.favorites) != null);
        click(main.getWindow().getDecorView(), R.id.favorites);
        waitFor(() -> current(main) instanceof FavoritesFragment);
        RecyclerView list = main.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = item(list, 0);
        assertEquals("Erkek köýnegi", text(row, R.id.name));
        assertEquals("150 TMT", text(row, R.id.price));
        row.performClick();
        // Tapping a favourite opens the detail of its stored id, 1.
        assertEquals(1, next(main, DetailActivity.class).getIntent().getIntExtra("productId", 0));
    }

    @Test
    public void favoritesFragmentShowsEveryStoredProduct() {
        // Rows are written straight into the table before launch, so the fragment lists both
        // without going through the heart.
        DBManager manager = new DBManager(RuntimeEnvironment.getApplication(), Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
        manager.openProductDb();
        manager.insertToProductDb(1, "Erkek köýnegi", 150, "1");
        manager.insertToProductDb(3, "Aýal köýnegi", 250, "5");
        manager.closeProductDb();
        MainActivity main = launch();
        // commitNow builds the fragment synchronously, so its list can be read at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frag, new FavoritesFragment()).commitNow();
        RecyclerView list = main.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Aýal köýnegi", text(item(list, 1), R.id.name));
    }

    @Test
    public void orderProductsTableInsertsReadsDeletesAndClears() {
        OrderDBManager orders = new OrderDBManager(RuntimeEnvironment.getApplication(), "", "");
        orders.openProductDb();
        orders.insertToOrderProductDb(1, "Erkek köýnegi", 150, 2, "1");
        orders.insertToOrderProductDb(3, "Aýal köýnegi", 250, 1, "5");
        // Rows come back in insertion order, so the second is product 3 with all its columns
        // intact.
        ArrayList<ProductResponse.Products> stored = orders.getFromOrderProductDb();
        assertEquals(2, stored.size());
        assertEquals(3, stored.get(1).getId());
        assertEquals("Aýal köýnegi", stored.get(1).getTitle());
        assertEquals(250, stored.get(1).getPrice());
        assertEquals("5", stored.get(1).getImage());

        assertEquals(Integer.valueOf(1), orders.deleteProductFromOrders("1"));
        // Deleting returns the number of rows removed: 1 the first time, 0 once the id is gone.
        assertEquals(Integer.valueOf(0), orders.deleteProductFromOrders("1"));
        assertEquals(1, orders.getFromOrderProductDb().size());
        orders.clearTableProduct(0);
        // clearTableProduct empties the whole table.
        assertTrue(orders.getFromOrderProductDb().isEmpty());
        orders.closeProductDb();
    }

    @Test
    public void sugarFavoritesRecordKeepsItsProductList() {
        Context context = RuntimeEnvironment.getApplication();
        // Sugar needs its context initialised before save and findById.
        SugarContext.init(context);
        Favorites record = new Favorites();
        record.setProducts(new ArrayList<>(Arrays.asList(
                new ProductResponse.Products(1, "Erkek köýnegi", 150, "1"),
                new ProductResponse.Products(3, "Aýal köýnegi", 250, "5"))));
        // save returns the new row id, which findById uses to read the record back with its two
        // products.
        long id = record.save();
        ArrayList<ProductResponse.Products> read = SugarRecord.findById(Favorites.class, id).getProducts();
        assertEquals(2, read.size());
        assertEquals("Aýal köýnegi", read.get(1).getTitle());
        assertEquals(250, read.get(1).getPrice());
        // A record whose products were never set gives null, not an empty list.
        assertNull(new Favorites().getProducts());
    }

    private static ArrayList<ProductResponse.Products> favorites() {
        DBManager manager = new DBManager(RuntimeEnvironment.getApplication(), Constants.TABLE_STRUCTURE_PRODUCT, Constants.DROP_TABLE_PRODUCT);
        manager.openProductDb();
        ArrayList<ProductResponse.Products> products = manager.getFromProductDb();
        manager.closeProductDb();
        return products;
    }
}
