/*
 * Reads and writes key/value pairs in one private SharedPreferences file named "TBN". The file is
 * opened afresh on every call, so all methods share that single store. The save methods use
 * commit(), which writes before returning, while removeAllPreferences uses apply(), which returns
 * at once and writes later. getNetworkInfo does not touch the store and only reports whether the
 * ConnectivityManager has an active network.
 */
package com.synetec.tbn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

public class SharedUtil {
    private static final String NAME = "TBN";

    /**
     * Always returns true, whatever commit() reports, and so do the int and boolean variants.
     */
    public static boolean savePreferences(Context context, String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

        return true;
    }

    public static boolean savePreferencesInt(Context context, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

        return true;
    }

    public static boolean savePreferencesBool(Context context, String key, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();

        return true;
    }

    /**
     * Writes key[0]/value[0] and key[1]/value[1] in one commit, so both pairs land together.
     * Arrays shorter than two throw ArrayIndexOutOfBoundsException, and extra elements are
     * ignored.
     */
    public static void saveRegion(Context context, String[] key, String[] value){
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key[0], value[0]);
        editor.putString(key[1], value[1]);
        editor.commit();
    }

    /**
     * A missing key gives "", so callers cannot tell an unset key from a stored empty string.
     */
    public static String getPreferences(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * value is the default returned when key is absent, and getPreferencesInt works the same way.
     */
    public static boolean getPreferencesBool(Context context, String key, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    public static int getPreferencesInt(Context context, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }


    public static void removeAllPreferences(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Any exception, including a NullPointerException from a null manager, is printed and yields
     * false.
     */
    public static boolean getNetworkInfo(ConnectivityManager manager) {
        boolean isConnected = false;
        try {
            if (manager.getActiveNetworkInfo() != null) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }
}
