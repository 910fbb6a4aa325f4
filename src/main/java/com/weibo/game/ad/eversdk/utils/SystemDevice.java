/*
 * A singleton holding the URL-encoded UA string that initDevice fills, plus a static helper that
 * returns a device id that stays the same. UA stays null until initDevice runs, and
 * LoadAdCombineGeneralApi calls it before every strategy request. The device id comes from the
 * system setting, or else from an id that is generated once and kept in preferences.
 */
package com.weibo.game.ad.eversdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device facts sent with every ad request. UA goes into query strings as it is, so it is kept
 * URL-encoded.
 */
public class SystemDevice {

	private static final String device_sp = "ad_device_sp";
	private static final String SP_KEY_DEVICE_ID = "device_id";

	private static SystemDevice instance;

	public String UA;

	public static SystemDevice getInstance() {
		if (instance == null) {
			// The second check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (SystemDevice.class) {
				if (instance == null) {
					instance = new SystemDevice();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the UA from the device, the system and the app, e.g.
	 * "Pixel__google__android__14__com.game__1.0" before encoding.
	 */
	public static void initDevice(Context context) {
		String versionName = "";
		try {
			// If this fails, versionName stays empty and the UA simply ends in "__".
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String ua = Build.MODEL + "__" + Build.MANUFACTURER + "__android__" + Build.VERSION.RELEASE
				+ "__" + context.getPackageName() + "__" + versionName;
		try {
			// Encoding turns spaces in the model name into '+' and escapes the reserved
			// characters, so the UA can be put straight into a query.
			getInstance().UA = URLEncoder.encode(ua, "utf-8");
		} catch (UnsupportedEncodingException e) {
			getInstance().UA = "";
		}
	}

	/**
	 * The ANDROID_ID of the device. Without one, a random id is made once and kept in the app's
	 * preferences, so the device keeps one id.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		SharedPreferences pre = context.getSharedPreferences(device_sp, Context.MODE_PRIVATE);
		deviceId = pre.getString(SP_KEY_DEVICE_ID, "");
		if (TextUtils.isEmpty(deviceId)) {
			// 32 hex characters: a random UUID with its four dashes removed.
			deviceId = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the id is saved before it is returned and the next
			// call reads the same one.
			pre.edit().putString(SP_KEY_DEVICE_ID, deviceId).commit();
		}
		return deviceId;
	}
}
