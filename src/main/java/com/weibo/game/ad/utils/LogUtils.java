/*
 * A lazy singleton that sends messages to Log.e under one shared tag, controlled by a flag on the
 * instance.
 */
package com.weibo.game.ad.utils;

import android.util.Log;

/**
 * Log of the ad SDK, all under one tag.
 */
public class LogUtils {
    private static String TAG = "AdSDK";
    private static LogUtils instance;
    /**
     * Nothing here changes this flag, so every call logs.
     */
    private boolean isDebug = true;

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    /**
     * Every message goes out at error level, whatever its content.
     */
    public void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
