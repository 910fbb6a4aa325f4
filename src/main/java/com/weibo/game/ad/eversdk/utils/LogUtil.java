/*
 * Wraps android.util.Log so every level passes through one isDebug switch; while the flag is true,
 * each call logs straight through with the given tag.
 */
package com.weibo.game.ad.eversdk.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * Nothing in this class changes the flag, so logging stays on.
	 */
	private static boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
