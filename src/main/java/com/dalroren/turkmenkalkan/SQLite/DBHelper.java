/*
 * Creates and opens the product database file through SQLiteOpenHelper, building the PRODUCTS
 * table on first open and rebuilding it whenever the version changes.
 */
package com.dalroren.turkmenkalkan.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.dalroren.turkmenkalkan.SQLite.Constants.*;

/**
 * Opens DB_NAME_PRODUCT; the tableStructure and dropTable arguments are not used.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String tableStructure, String dropTable){
        super(context, DB_NAME_PRODUCT,null,DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){
        sqLiteDatabase.execSQL(TABLE_STRUCTURE_PRODUCT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The table is dropped before being recreated, so any upgrade discards all saved products.
        sqLiteDatabase.execSQL(DROP_TABLE_PRODUCT);
        onCreate(sqLiteDatabase);
    }
}
