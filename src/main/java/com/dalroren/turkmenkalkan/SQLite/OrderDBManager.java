/*
 * Does the same job as DBManager for the order database. openProductDb sets the db field that
 * insert, read and clear rely on, while deleteProductFromOrders opens the database on its own.
 * insertToOrderProductDb writes a count with each row. getFromOrderProductDb builds
 * ProductResponse.Products from id, name, price and image.
 */
package com.dalroren.turkmenkalkan.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalroren.turkmenkalkan.response.ProductResponse;

import java.util.ArrayList;

import static com.dalroren.turkmenkalkan.SQLite.Constants.*;

public class OrderDBManager {

    private OrderDBHelper orderDBHelper;
    private Context context;

    private SQLiteDatabase db;

    public OrderDBManager(Context context, String tableStructure, String dropTable){
        this.context = context;
        orderDBHelper = new OrderDBHelper(context,tableStructure,dropTable);
    }

    public void openProductDb(){
        db = orderDBHelper.getWritableDatabase();
    }

    /**
     * Each call adds a new row; an existing row for the same product_id is neither merged nor
     * updated.
     */
    public void insertToOrderProductDb(int product_id, String tmName, int price, int count, String mobImage){
        ContentValues cv = new ContentValues();
        cv.put(ORDER_PRODUCT_ID,product_id);
        cv.put(ORDER_TM_NAME,tmName);
        cv.put(ORDER_PRODUCT_PRICE,price);
        cv.put(ORDER_PRODUCT_COUNT,count);
        cv.put(ORDER_PRODUCT_IMAGE,mobImage);
        db.insert(TABLE_NAME_ORDER_PRODUCTS,null,cv);
    }

    public Integer deleteProductFromOrders(String product_id){
        db = orderDBHelper.getWritableDatabase();
        // PRODUCT_ID and ORDER_PRODUCT_ID hold the same column name, so this matches the
        // product_id column; returns the number of rows removed.
        return db.delete(TABLE_NAME_ORDER_PRODUCTS, PRODUCT_ID + "=?", new String[]{product_id});
    }

    public ArrayList<ProductResponse.Products> getFromOrderProductDb(){
        ArrayList<ProductResponse.Products> products = new ArrayList<>();
        // Queries all rows and columns; the cursor is closed once the loop ends.
        Cursor cursor = db.query(TABLE_NAME_ORDER_PRODUCTS,null,null,null,null,null,null);
        while (cursor.moveToNext()) {
            ProductResponse.Products product = new ProductResponse.Products(
                    cursor.getInt(cursor.getColumnIndex(ORDER_PRODUCT_ID)),
                    cursor.getString(cursor.getColumnIndex(ORDER_TM_NAME)),
                    cursor.getInt(cursor.getColumnIndex(ORDER_PRODUCT_PRICE)),
                    cursor.getString(cursor.getColumnIndex(ORDER_PRODUCT_IMAGE)));
            products.add(product);
        }
        cursor.close();
        return products;
    }

    public void clearTableProduct(int size){
        // A null where clause deletes every order row.
        db.delete(TABLE_NAME_ORDER_PRODUCTS,null,null);
    }

    public void closeProductDb(){
        // Closing the helper closes the database that db refers to, so openProductDb must run
        // again before further inserts or reads.
        orderDBHelper.close();
    }
}
