/*
 * Declares ad SDK start-up from an activity and app key, exitSinaOverseasSDK taking a boolean, and
 * registration of an IAdEverSystemListener.
 */
package com.weibo.game.ad.eversdk.interfaces;

import android.app.Activity;

public interface IAdEverSystem {

    public void initAdSDK(Activity activity, String appKey);

    public void exitSinaOverseasSDK(boolean isExitSinaOverseasSDK);

    public void setAdSystemListener(IAdEverSystemListener everSystemListener);
}
