/*
 * A lazy singleton over a context, created by the first getInstance call and torn down by
 * onDestory.
 */
package com.weibo.game.ad.utils;

import android.content.Context;

/**
 * Interstitial helper tied to the host activity. onDestory lets go of that activity, and the next
 * getInstance starts a new helper.
 */
public class InterstitialAdUtils {
    public static InterstitialAdUtils instance;
    private Context mContext;

    public InterstitialAdUtils(Context context) {
        this.mContext = context;
    }

    public static InterstitialAdUtils getInstance(Context context) {
        // A context passed while an instance already exists is ignored until onDestory clears the
        // instance.
        if (instance == null) {
            instance = new InterstitialAdUtils(context);
        }
        return instance;
    }

    public void onDestory() {
        LogUtils.getInstance().e("InterstitialAdUtils onDestory--->");
        // Clearing both fields drops the reference to the activity, and the next getInstance
        // starts over.
        mContext = null;
        instance = null;
    }
}
