/*
 * Static helpers that read and write string values in one private SharedPreferences file named
 * "gameinfo". Ints are stored as their decimal strings and parsed back on read.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class EnjoyPreferenceSava {
	private static String ENJOY_WIFI_PREF_TAG = "gameinfo";
	private static String ENJOY_WIFI_SDCARD_FILE_EVA = "/orderOffLine.txt";
	
	public EnjoyPreferenceSava(){

	}
	
	/**
	 * A missing or empty entry gives defaultValue. Otherwise parsing is handed to
	 * Util.getIntFromString along with the same default.
	 */
	public static int readInt(Context context, String tag, int defaultValue) {
		String prefString = readString(context, tag);
		if (prefString != null && prefString.length() > 0) {
			return Util.getIntFromString(prefString, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static String readString(Context context, String tag){
		SharedPreferences preferences = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE);
		// Returns null when the key has never been written.
		return preferences.getString(tag, null);
	}

	public static boolean saveInt(Context context, String tag, int value){
		// Stores, for example, 42 as "42", which readInt then reads back.
		return saveString(context, tag, String.valueOf(value));
	}

	public static boolean saveString(Context context, String tag, String value){
		Editor prefEditor = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).edit();
		prefEditor.putString(tag, value);
		// commit writes synchronously and returns whether the write succeeded.
		return prefEditor.commit();
	}	
	
	/**
	 * Wipes every key in "gameinfo", including the login keys that GoogleCombineUserUtils writes
	 * through this class.
	 */
	public static boolean clearPrefs(Context context) {
		Editor prefEditor = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE).edit();
		prefEditor.clear();
		return prefEditor.commit();
	}
}
