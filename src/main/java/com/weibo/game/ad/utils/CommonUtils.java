/*
 * Builds a Google AdRequest that registers the current device as a test device, using the id from
 * SystemDevice.getDeviceId hashed by MD5Utils.
 */
package com.weibo.game.ad.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.weibo.game.ad.eversdk.utils.MD5Utils;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

import java.util.Locale;

/**
 * Google ad requests for test mode.
 */
public class CommonUtils {
    private static CommonUtils instance;
    /**
     * getAdRequest uses it only to look up the device id.
     */
    private Context mContext;

    public CommonUtils(Context context) {
        this.mContext = context;
    }

    /**
     * The latest context replaces the kept one, so the request always names the current device.
     */
    public static CommonUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CommonUtils(context);
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * A request that marks this device as a test device: Google names a test device by the upper
     * case MD5 of its device id, so the ads served are test ads.
     */
    public AdRequest getAdRequest() {
        // Locale.US fixes the casing rule, so the id does not depend on the device language.
        String testDeviceId = MD5Utils.getStringMD5(SystemDevice.getDeviceId(mContext)).toUpperCase(Locale.US);
        LogUtils.getInstance().e("testDeviceId--->" + testDeviceId);
        return new AdRequest.Builder().addTestDevice(testDeviceId).build();
    }
}
