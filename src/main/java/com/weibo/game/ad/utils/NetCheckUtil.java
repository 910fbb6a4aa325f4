/*
 * Asks ConnectivityManager for the active network and reports whether it is connected, logging the
 * network info on every call.
 */
package com.weibo.game.ad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测
 */
public class NetCheckUtil {

    /**
     * True only when there is an active network and it is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, that counts as having no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        LogUtils.getInstance().e("netInfo--->" + info);
        return info != null && info.isConnected();
    }
}
