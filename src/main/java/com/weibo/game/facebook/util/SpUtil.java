/*
 * Wraps one private SharedPreferences file, "gameinfo", which is opened once when the class loads.
 * Each write method takes a new editor, makes one change, and commits it synchronously before
 * returning.
 */
package com.weibo.game.facebook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.weibo.game.google.GloableParam;

import java.util.Set;

public class SpUtil {
	private static SharedPreferences sp;
	static {
		if (GloableParam.context != null) {
			sp = GloableParam.context.getSharedPreferences("gameinfo",
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * 判断外部存储是否可用
	 */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only media returns false.
		if (Environment.MEDIA_MOUNTED.equals(state))
			return true;
		return false;
	}

	/**
	 * Because value is a boxed Boolean, passing null throws when it is unboxed.
	 */
	public static void putBoolean(String key, Boolean value) {
		Editor editor = getSP();
		editor.putBoolean(key, value);
		// commit blocks until the write finishes, and its boolean success result is ignored.
		editor.commit();
	}

	public static void putString(String key, String value) {
		Editor editor = getSP();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putStringSet(String key, Set<String> value) {
		Editor editor = getSP();
		editor.putStringSet(key, value);
		editor.commit();
	}

	public static void putInt(String key, int value) {
		Editor editor = getSP();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(String key, long value) {
		Editor editor = getSP();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putFloat(String key, float value) {
		Editor editor = getSP();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static void remove(String key) {
		Editor editor = getSP();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Removes every key stored in "gameinfo".
	 */
	public static void clear() {
		Editor editor = getSP();
		editor.clear();
		editor.commit();
	}

	private static Editor getSP() {
		return getSp().edit();
	}

	/**
	 * Readers use this directly, since the class has no getter methods.
	 */
	public static SharedPreferences getSp() {
		return sp;
	}

}
