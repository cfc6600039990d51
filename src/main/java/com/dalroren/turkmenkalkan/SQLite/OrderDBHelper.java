/*
 * Opens the order database file and creates ORDER_PRODUCT, with its count column, on first use;
 * onUpgrade drops and recreates the table, so a version change clears stored orders.
 */
package com.dalroren.turkmenkalkan.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.dalroren.turkmenkalkan.SQLite.Constants.*;

/**
 * Same pattern as DBHelper but for the order file; tableStructure and dropTable are ignored.
 */
public class OrderDBHelper extends SQLiteOpenHelper {

    public OrderDBHelper(Context context, String tableStructure, String dropTable){
        super(context, DB_NAME_ORDER_PRODUCT,null,DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){
        // Runs only when the database file does not exist yet.
        sqLiteDatabase.execSQL(TABLE_STRUCTURE_ORDER_PRODUCT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DROP_TABLE_ORDER_PRODUCT);
        onCreate(sqLiteDatabase);
    }
}
