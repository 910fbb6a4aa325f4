/*
 * Placeholder IAdEverSystem whose init only writes a log line under the tag below and whose other
 * two methods do nothing. It stores no listener, so no init callback is ever fired.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.util.Log;

import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;

public class DefaultAdEverSystem implements IAdEverSystem {
    private static String tag = "DefaultAdEverSystem";

    @Override
    public void initAdSDK(Activity activity, String appKey) {
        Log.e(tag,"initSdk-----");
    }

    @Override
    public void setAdSystemListener(IAdEverSystemListener adSystemListener) {

    }

    @Override
    public void exitSinaOverseasSDK(boolean isExitSinaOverseasSDK) {

    }
}
