/*
 * Reads pass the caller's default straight to SharedPreferences, so an absent key yields that
 * default and nothing is written. Writes use apply(): the new value is visible to the next read at
 * once, and the disk write happens in the background. Int and String values share one key space,
 * and the several int getters all lead to the same getInt call.
 */
package com.syrobex.ui.animation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (portal type, player, default portal, saved list positions, adult password,
 * language). Every call reads and writes one SharedPreferences store, so a key written under one
 * method name is read back under the others.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "stalker_settings";

    /**
     * Looked up on every call rather than cached; any Context of the app reaches the same named
     * file, and a null Context fails here.
     */
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the boxed value of getInt, so callers that unbox it get defValue when the key is
     * missing. A key last written as a String makes getInt throw ClassCastException.
     */
    public static Integer getPreference(Context context, String key, int defValue) {
        return store(context).getInt(key, defValue);
    }

    /**
     * Unboxed form of getPreference; the default comes back unchanged when the key was never
     * stored.
     */
    public static int get(Context context, String key, int defValue) {
        return getPreference(context, key, defValue);
    }

    public static Integer getIntPreference(Context context, String key, int defValue) {
        return getPreference(context, key, defValue);
    }

    public static void putPreference(Context context, String key, int value) {
        store(context).edit().putInt(key, value).apply();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        return store(context).getString(key, defValue);
    }

    /**
     * Writing a String under a key that held an int replaces it, after which the int getters throw
     * for that key.
     */
    public static void putPreference(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }
}
