/*
 * Loads a Properties object from a stream and never throws; causes are logged or printed instead.
 */
package com.weibo.game.ad.eversdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyUtils {

	/**
	 * Reads and closes the stream. A null stream or a read error gives the properties read so far
	 * (none for a missing file), so callers fall back to their defaults.
	 */
	public static Properties createFromInputstream(InputStream in) {
		Properties properties = new Properties();
		if (in == null) {
			LogUtil.e("PropertyUtils", "properties file not found");
			return properties;
		}
		try {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even when load fails, so the caller must not use it again
			// afterwards.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
