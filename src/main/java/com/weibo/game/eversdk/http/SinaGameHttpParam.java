/*
 * Holds one shared header map sent with every SDK request. Its fixed entries are filled once in
 * the static initializer when the class is first used. getHeader refreshes channelid on each call,
 * so requests carry the channel value current at that time rather than at class load.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.utils.SystemApiUtil;
import com.weibo.game.utils.SystemDevice;

import java.util.HashMap;
import java.util.Map;

public class SinaGameHttpParam {
	public static final String host_url = "https://ovg.weiyouxi.com";
	private static final String sdkVersionCode = "1.3.0.0503";// sdk版本号
	public static Map<String, String> httpHeader = new HashMap<String, String>();
	static {
		httpHeader.put("sdk_version", "");
		httpHeader.put("rom_version", SystemDevice.getInstance().SDK_VERSION);
		httpHeader.put("ua", SystemDevice.getInstance().UA);// ua头
		httpHeader.put("channelid", Config.CURRENT_CHANEL);
		httpHeader.put("sdk_platform", "a");// “a” 操作系统
		httpHeader.put("sdk_vcode", sdkVersionCode);

		// The package name, version code and app signature are computed before any of them is
		// stored, so an exception at any step leaves all three headers out.
		try {
			String pn = EverSDK.getInstance().getContext().getPackageName();
			int versionCode = SystemApiUtil.versionCode(EverSDK.getInstance().getContext().getPackageManager(), pn);
			String sign = SystemApiUtil.getSign(EverSDK.getInstance().getContext(), pn);

			httpHeader.put("packageName", pn);
			httpHeader.put("versioncode", versionCode + "");
			httpHeader.put("signature", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared mutable map itself, so changes by a caller affect later requests too.
	 */
	public static Map<String, String> getHeader() {
		httpHeader.put("channelid", Config.CURRENT_CHANEL);
		return httpHeader;
	}

}
