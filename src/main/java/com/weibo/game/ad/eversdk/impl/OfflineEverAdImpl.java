/*
 * IEverAd that does no ad work. setAdListener only logs under the tag below and drops the
 * listener, the two getters return null, and the test-mode and uid setters ignore their arguments.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.content.Context;

import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.interfaces.IEverAdListener;
import com.weibo.game.ad.eversdk.utils.LogUtil;

public class OfflineEverAdImpl implements IEverAd {
    private static String tag = "OfflineEverAdImpl";
    @Override
    public void setAdListener(IEverAdListener adListener) {
        LogUtil.e(tag,"setAdListener");
    }

    @Override
    public String getAppId(Activity activity) {
        return null;
    }

    @Override
    public String getGoogleId(Activity activity) {
        return null;
    }

    @Override
    public void isTestMode(boolean isTest) {

    }

    @Override
    public void setUid(Context context, String uid) {

    }
}
