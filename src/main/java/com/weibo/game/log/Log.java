/*
 * A static flag gates debug output under one tag. String.valueOf turns a null message into the
 * text "null" instead of passing null on.
 */
package com.weibo.game.log;

/**
 * 网络库日志，setEnabled(false) 后不再输出
 */
public class Log {

    private static final String TAG = "NetLibrary";
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }
}
