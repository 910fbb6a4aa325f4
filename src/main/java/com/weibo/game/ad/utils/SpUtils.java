/*
 * A thin wrapper over one private SharedPreferences file. The uid and token getters and setters
 * are the same string read and write, told apart only by the key the caller passes.
 */
package com.weibo.game.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad user's uid and token. setUid and the user verify write the uid, and init, strategy
 * and count requests read it.
 */
public class SpUtils {
    private static final String ad_user_sp = "ad_user_sp";

    public static String getUid(Context context, String key, String defaultValue) {
        // The caller chooses the key, so writers and readers must agree on it, e.g. "uid".
        return getString(context, key, defaultValue);
    }

    public static void putUid(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getToken(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static void putToken(Context context, String key, String value) {
        putString(context, key, value);
    }

    private static String getString(Context context, String key, String defaultValue) {
        // A null context returns the default instead of throwing.
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences pre = context.getSharedPreferences(ad_user_sp, Context.MODE_PRIVATE);
        return pre.getString(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(ad_user_sp, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // commit writes to disk before it returns, so a read straight afterwards sees the
            // value, but it blocks the calling thread while it writes.
            editor.commit();
        }
    }
}
