/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with string and int reads
 * and writes by key. Each setter opens a fresh editor and calls apply, so the in-memory value
 * changes at once and the write reaches disk asynchronously.
 */
package com.dalroren.turkmenkalkan.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

    public final static  String LANG="lang";
    private static String PROFILE = "profile";

    private static SPManager manager;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private SPManager(Context appContext) {
        sharedPreferences = appContext.getSharedPreferences("TG_shoes_data", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; later calls return that instance whatever
     * context they pass.
     */
    public static SPManager getInstance(Context context) {
        if (manager == null) {
            manager = new SPManager(context);

        }
        return manager;
    }

    public void setdata(String KEY_NAME, String text) {
        editor = sharedPreferences.edit();
        editor.putString(KEY_NAME, text);
        editor.apply();
    }

    public void setIntdata(String KEY_NAME, int value) {
        editor = sharedPreferences.edit();
        editor.putInt(KEY_NAME, value);
        editor.apply();
    }

    public void removeData(String KEY_NAME) {
        editor = sharedPreferences.edit();
        editor.remove(KEY_NAME);
        editor.apply();
    }


    /**
     * Missing keys read as 0 here and as null from the one-argument getData.
     */
    public int getIntData(String str_name) {
        return sharedPreferences.getInt(str_name, 0);
    }

    public int getIntData(String str_name, int val) {
        return sharedPreferences.getInt(str_name, val);
    }

    public String getData(String str_name) {
        return sharedPreferences.getString(str_name, null);
    }

    public String getData(String str_name, String val) {
        return sharedPreferences.getString(str_name, val);
    }

}
