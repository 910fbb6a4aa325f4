/*
 * No-op IEverAd: every setter ignores its arguments and both getters return null. It keeps no
 * state and does no work.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.content.Context;

import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.interfaces.IEverAdListener;

public class DefaultAdEverImpl implements IEverAd {
    @Override
    public void setAdListener(IEverAdListener adListener) {

    }

    @Override
    public String getAppId(Activity activity) {
        // Callers receive null here and must handle a missing app id.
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
