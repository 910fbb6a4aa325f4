/*
 * A lazily created singleton whose one method writes error-level lines under a fixed tag.
 */
package com.weibo.game.google.util;

import android.util.Log;

/**
 * Log of the Google channel. It follows the SDK log switch, so lines are written only while
 * logging is on.
 */
public class LogUtils {

	private static String TAG = "GoogleSDK";

	private static LogUtils instance = null;

	private LogUtils() {
	}

	public static synchronized LogUtils getInstance() {
		if (instance == null) {
			instance = new LogUtils();
		}
		return instance;
	}

	public void e(String msg) {
		// The switch is read on every call, so turning it on or off takes effect at once.
		if (com.weibo.game.eversdk.general.Log.debug) {
			Log.e(TAG, msg);
		}
	}
}
