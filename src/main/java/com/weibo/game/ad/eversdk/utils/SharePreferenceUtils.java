/*
 * Reads and writes small flags and strings in private SharedPreferences files through static
 * helpers. The FPS and vConsole switches share one file and either store true or remove the key,
 * so reading back an unset or removed switch yields false. The generic boolean and string getters
 * and setters use a second file, skip the work when the Activity or Context is null, and return
 * the caller's default in that case.
 */
package com.weibo.game.ad.eversdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {


	/**
	 * Backing file for the generic getSpValueAs and updateSpValueAs helpers.
	 */
	private static final String sadsdk_sp = "wboxGame_sp";
	/**
	 * Backing file for the FPS and vConsole switches.
	 */
	private static final String cocos_switch_sp = "sp_account";
	private static final String load_ad = "load_ad";
	private static final String SP_KEY_SHOWCLOSEDIALOG_DAYS = "wbgame_showclosedialog_days";
	private static final String SP_KEY_SHOWCLOSEDIALOG_TIME = "wbgame_showclosedialog_time";
	private static final String SP_KEY_SHOW_FPS = "show_fps";
	private static final String SP_KEY_ENABLE_VCONSOLE = "enable_vconsole";

	public static void showFPS(Activity activity, boolean show) {
		SharedPreferences pref = activity.getSharedPreferences(cocos_switch_sp, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Switching off deletes the key instead of writing false; isShowFPS then falls back to its
		// default false, so both paths read back correctly.
		if (show) {
			edit.putBoolean(SP_KEY_SHOW_FPS, true);
		} else {
			edit.remove(SP_KEY_SHOW_FPS);
		}
		// apply writes to disk in the background, unlike the commit used by the generic setters
		// below, which blocks until the write finishes.
		edit.apply();
	}

	public static boolean isShowFPS(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences(cocos_switch_sp, Context.MODE_PRIVATE);
		return pref.getBoolean(SP_KEY_SHOW_FPS, false);
	}

	public static void enableVConsole(Activity activity, boolean show) {
		SharedPreferences pref = activity.getSharedPreferences(cocos_switch_sp, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Same store-or-remove pattern as showFPS, read back by isEnableVConsole with default
		// false.
		if (show) {
			edit.putBoolean(SP_KEY_ENABLE_VCONSOLE, true);
		} else {
			edit.remove(SP_KEY_ENABLE_VCONSOLE);
		}
		edit.apply();
	}

	public static boolean isEnableVConsole(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences(cocos_switch_sp, Context.MODE_PRIVATE);
		return pref.getBoolean(SP_KEY_ENABLE_VCONSOLE, false);
	}

	public static boolean getSpValueAsBoolean(Activity activity, String key, boolean defaultValue) {
		if (activity == null) {
			return defaultValue;
		}
		SharedPreferences pre = activity.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
		return pre.getBoolean(key, defaultValue);
	}

	/**
	 * The value comes before the key here, whereas the string setters take key then value.
	 */
	public static void updateSpValueAsBoolean(Activity activity, boolean value, String key) {
		if (activity != null) {
			SharedPreferences pre = activity.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public static String getSpValueAsString(Activity activity, String key, String defaultValue) {
		if (activity == null) {
			return defaultValue;
		}
		SharedPreferences pre = activity.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
		return pre.getString(key, defaultValue);
	}

	public static void updateSpValueAsString(Activity activity, String key, String value) {
		if (activity != null) {
			SharedPreferences pre = activity.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Context overload for callers without an Activity; it writes the same file, so values are
	 * visible to either getSpValueAsString overload.
	 */
	public static void updateSpValueAsString(Context context, String key, String value) {
		if (context != null) {
			SharedPreferences pre = context.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Context overload of the string getter, returning defaultValue when context is null.
	 */
	public static String getSpValueAsString(Context context, String key, String defaultValue) {
		if (context == null) {
			return defaultValue;
		}
		SharedPreferences pre = context.getSharedPreferences(sadsdk_sp, Context.MODE_PRIVATE);
		return pre.getString(key, defaultValue);
	}



}
