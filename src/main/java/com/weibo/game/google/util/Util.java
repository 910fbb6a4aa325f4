/*
 * Lenient int parsing: surrounding whitespace is trimmed, and null, empty or out-of-range text
 * falls back to the default.
 */
package com.weibo.game.google.util;

/**
 * 工具类
 */
public class Util {

	/**
	 * Parses the text as a decimal int; text that is not a number gives defaultValue.
	 */
	public static int getIntFromString(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
