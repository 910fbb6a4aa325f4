/*
 * Decodes with Android's DEFAULT Base64 flags and turns the unchecked exception for bad input into
 * an IOException, so callers handle a single checked error type.
 */
package com.weibo.game.google.util.rt;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 解码
 */
public class BASE64Decoder {

	/**
	 * Decodes Base64 text; line breaks in the text are skipped.
	 */
	public byte[] decodeBuffer(String data) throws IOException {
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
