/*
 * Wraps another IAdEverSystem and forwards each call to it. initAdSDK is the only call moved onto
 * the activity's UI thread, and only when the activity is non-null and not finishing; otherwise it
 * logs and skips init. The listener setter and the exit call are forwarded on the calling thread.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.util.Log;

import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;

public class MainThreadAdEverSystemImpl implements IAdEverSystem {

    private static final String TAG = "MainThreadAdEverSystemImpl";

    private IAdEverSystem adEverSystem;

    public MainThreadAdEverSystemImpl(IAdEverSystem adEverSystem) {
        this.adEverSystem = adEverSystem;
    }

    /**
     * Returns false for a null or finishing activity, so runOnUiThread is never posted to one that
     * is going away.
     */
    private boolean checkActivity(Activity activity) {
        boolean isValidate = true;
        if (null == activity || activity.isFinishing()) {
            isValidate = false;
        }
        return  isValidate;
    }

    @Override
    public void initAdSDK(final Activity activity, final String appKey) {
        if (this.checkActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adEverSystem.initAdSDK(activity,appKey);
                }
            });
        } else {
            Log.e(TAG, "everSDK initSDK() error , your activity is finish() or null");
        }
    }

    @Override
    public void setAdSystemListener(IAdEverSystemListener adSystemListener) {
        this.adEverSystem.setAdSystemListener(adSystemListener);
    }

    @Override
    public void exitSinaOverseasSDK(boolean isExitSinaOverseasSDK) {
        this.adEverSystem.exitSinaOverseasSDK(isExitSinaOverseasSDK);
    }
}
