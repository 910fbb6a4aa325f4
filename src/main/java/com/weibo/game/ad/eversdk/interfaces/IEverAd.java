/*
 * Declares setup calls for an ad object: its listener, app and Google ids read through an
 * activity, a test-mode flag, and a user id stored against a Context.
 */
package com.weibo.game.ad.eversdk.interfaces;

import android.app.Activity;
import android.content.Context;

public interface IEverAd {
    public void setAdListener(IEverAdListener adListener);

    public String getAppId(Activity activity);

    public String getGoogleId(Activity activity);

    public void isTestMode(boolean isTest);

    public void setUid(Context context, String uid);
}
