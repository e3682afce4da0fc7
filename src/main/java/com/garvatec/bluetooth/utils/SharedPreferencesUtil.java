/*
 * Reads and writes boolean flags in the private preferences file named welcomePage, opening that
 * file on every call.
 */
package com.garvatec.bluetooth.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String spFileName = "welcomePage";//文件名储存的位置为 shared_prefs

    public static final String FIRST_OPEN = "first_open"; //表明是否为第一次开启App

    /**
     * Returns defValue when the key is absent. defValue must not be null, because it is unboxed to
     * a primitive boolean.
     */
    public static Boolean getBoolean(Context context,
            String key, Boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
    public static void putBoolean(Context context, String key,
            Boolean value) {
        SharedPreferences sp = context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes the change to disk synchronously on the calling thread before returning.
        editor.commit();

    }

}
