/*
 * Interstitial fallback for unsupported channels that never loads: load() and show() each report
 * failure with the ad_no_load message and source "Default", and isReady() is always false.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.sinagameadsdk.R;

public class DefaultInterstitial extends EverInterstitialAd {

    public DefaultInterstitial(Activity activity, String placeId, AdStrategyData mChannelConfig, GameInterstitialAdListener iAdListener, boolean isTestMode) {
        super(activity, placeId, mChannelConfig, iAdListener, isTestMode);
    }

    @Override
    public void load() {
        if (_adListener != null) {
            // The failure is reported synchronously from load(), with error code 0.
            _adListener.onAdFailedToLoad(0, _activity.getResources().getString(R.string.ad_no_load), "Default", _ex);
        }
    }

    @Override
    public void show() {

        if (_adListener != null) {
            _adListener.onAdShowFailed(_activity.getResources().getString(R.string.ad_no_load), "Default", _ex);
        }
    }

    @Override
    public boolean isReady() {
        // Callers that check isReady() before show() will never reach show().
        return false;
    }

}
