/*
 * A thin wrapper over Android's Base64 with DEFAULT flags, which pad the output and wrap its
 * lines.
 */
package com.weibo.game.google.util;

import android.util.Base64;

/**
 * Base64 编码
 */
public class BASE64Encoder {

	/**
	 * Encodes the bytes as Base64 text broken into lines of 76 characters.
	 */
	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
