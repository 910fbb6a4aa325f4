/*
 * Both methods check the static debug flag on every call and, when it is set, pass the message to
 * android.util.Log under one shared tag. A change to the flag therefore applies to every later
 * line at once.
 */
package com.weibo.game.eversdk.general;

/**
 * SDK log. Lines are written only while debug is true; EverSDK sets the flag from the app's
 * debuggable flag once the application is initialised.
 */
public class Log {

	private static final String TAG = "EverSDK";

	/**
	 * Off until EverSDK.onApplicationInit switches it.
	 */
	public static boolean debug = false;

	public static void d(String msg) {
		if (debug) {
			android.util.Log.d(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (debug) {
			android.util.Log.e(TAG, msg);
		}
	}
}
