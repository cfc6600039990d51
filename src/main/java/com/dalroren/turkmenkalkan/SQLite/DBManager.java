/*
 * Wraps the product database for callers. openProductDb must run before insertToProductDb,
 * getFromProductDb or clearTableProduct, because those use the db field it sets;
 * deleteProductFromFavorite opens the database itself. Rows read back become
 * ProductResponse.Products objects, and closeProductDb closes the helper's connection.
 */
package com.dalroren.turkmenkalkan.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

import static com.dalroren.turkmenkalkan.SQLite.Constants.*;

public class DBManager {

    private DBHelper dbHelper;
    private Context context;

    private SQLiteDatabase db;

    public DBManager(Context context, String tableStructure, String dropTable){
        this.context = context;
        dbHelper = new DBHelper(context,tableStructure,dropTable);
    }

    public void openProductDb(){
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Each call inserts a new row; with no unique constraint on product_id, saving the same
     * product twice leaves two rows.
     */
    public void insertToProductDb(int product_id, String tmName, int price, String mobImage){
        ContentValues cv = new ContentValues();
        cv.put(PRODUCT_ID,product_id);
        cv.put(TM_NAME,tmName);
        cv.put(PRICE,price);
        cv.put(MOB_IMAGE,mobImage);
        db.insert(TABLE_NAME_PRODUCT,null,cv);
    }

    public Integer deleteProductFromFavorite(String product_id){
        db = dbHelper.getWritableDatabase();
        // Removes every row whose product_id matches the given text and returns how many were
        // removed, zero when none match.
        return db.delete(TABLE_NAME_PRODUCT,PRODUCT_ID + "=?", new String[]{product_id});
    }

    public ArrayList<ProductResponse.Products> getFromProductDb(){
        ArrayList<ProductResponse.Products> products = new ArrayList<>();
        // Reads every column of every row with no selection or ordering; an empty table gives an
        // empty list.
        Cursor cursor = db.query(TABLE_NAME_PRODUCT,null,null,null,null,null,null);
        while (cursor.moveToNext()) {
            ProductResponse.Products product = new ProductResponse.Products(
                    cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)),
                    cursor.getString(cursor.getColumnIndex(TM_NAME)),
                    cursor.getInt(cursor.getColumnIndex(PRICE)),
                    cursor.getString(cursor.getColumnIndex(MOB_IMAGE)));
            products.add(product);
        }
        cursor.close();
        return products;
    }

    public void clearTableProduct(int size){
        // A null where clause deletes every row of PRODUCTS.
        db.delete(TABLE_NAME_PRODUCT,null,null);
    }

    public void closeProductDb(){
        dbHelper.close();
    }
}
