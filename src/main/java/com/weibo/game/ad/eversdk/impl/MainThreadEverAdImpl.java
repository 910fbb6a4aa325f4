/*
 * Delegating IEverAd that passes each call and return value straight to the wrapped instance on
 * the caller's thread; no thread switching is done here.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.content.Context;

import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.interfaces.IEverAdListener;

public class MainThreadEverAdImpl implements IEverAd {
    private IEverAd everAd;

    /**
     * The wrapped IEverAd is required, because every one of the five methods dereferences it
     * without a check.
     */
    public MainThreadEverAdImpl(IEverAd everAd) {
        this.everAd = everAd;
    }

    @Override
    public void setAdListener(IEverAdListener adListener) {
        this.everAd.setAdListener(adListener);
    }

    @Override
    public String getAppId(Activity activity) {
        return this.everAd.getAppId(activity);
    }

    @Override
    public String getGoogleId(Activity activity) {
        return this.everAd.getGoogleId(activity);
    }

    @Override
    public void isTestMode(boolean isTest) {
        this.everAd.isTestMode(isTest);
    }

    @Override
    public void setUid(Context context, String uid) {
        this.everAd.setUid(context,uid);
    }
}
