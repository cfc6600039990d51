/*
 * Holds the SQLite names and SQL text for two separate database files: a product file with table
 * PRODUCTS, and an order file with table ORDER_PRODUCT, which has the same columns plus count. The
 * CREATE and DROP strings are built from the column-name constants. Renaming a column constant
 * therefore changes the schema and also every ContentValues key and query that uses it.
 */
package com.dalroren.turkmenkalkan.SQLite;

public class Constants {
    /**
     * Passed to both open helpers; raising it makes SQLiteOpenHelper call onUpgrade, which drops
     * and recreates the table, so stored rows are lost.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME_PRODUCT = "category_db.db";
    public static final String TABLE_NAME_PRODUCT = "PRODUCTS";
    public static final String DROP_TABLE_PRODUCT = "DROP TABLE IF EXISTS " + TABLE_NAME_PRODUCT;
    public static final String _ID = "_id";
    public static String PRODUCT_ID = "product_id";
    public static String TM_NAME = "tmName";
    public static final String PRICE = "price";
    public static final String MOB_IMAGE = "mobImage";
    /**
     * Yields CREATE TABLE IF NOT EXISTS PRODUCTS (_id INTEGER PRIMARY KEY,product_id
     * INTEGER,tmName TEXT,price INTEGER,mobImage TEXT); _id is the row key, and nothing stops
     * product_id from repeating.
     */
    public static final String TABLE_STRUCTURE_PRODUCT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PRODUCT + " (" +
            _ID + " INTEGER PRIMARY KEY," + PRODUCT_ID + " INTEGER," +
            TM_NAME + " TEXT" +
            "," + PRICE + " INTEGER" +
            "," + MOB_IMAGE + " TEXT)";

    /***Order product Db Connection**/
    public static final String DB_NAME_ORDER_PRODUCT = "orders_db.db";
    public static final String TABLE_NAME_ORDER_PRODUCTS = "ORDER_PRODUCT";
    public static final String DROP_TABLE_ORDER_PRODUCT = "DROP TABLE IF EXISTS " + TABLE_NAME_ORDER_PRODUCTS;

    /**
     * These hold the same text as PRODUCT_ID and TM_NAME; the two tables live in different files,
     * so the shared names do not clash.
     */
    public static String ORDER_PRODUCT_ID = "product_id";
    public static String ORDER_TM_NAME = "tmName";
    public static final String ORDER_PRODUCT_PRICE = "price";
    public static final String ORDER_PRODUCT_IMAGE= "mobImage";
    public static final String ORDER_PRODUCT_COUNT = "count";

    public static final String TABLE_STRUCTURE_ORDER_PRODUCT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ORDER_PRODUCTS + " (" +
            _ID + " INTEGER PRIMARY KEY," + ORDER_PRODUCT_ID + " INTEGER," +
            ORDER_TM_NAME + " TEXT" +
            "," + ORDER_PRODUCT_PRICE + " INTEGER" +
            "," + ORDER_PRODUCT_COUNT + " INTEGER" +
            "," + ORDER_PRODUCT_IMAGE + " TEXT)";
}
