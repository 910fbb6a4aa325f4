/*
 * Banner fallback for unsupported channels: it adds no network view and reports a load failure
 * when shown.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameBannerAdListener;
import com.weibo.game.ad.view.GameAdViewNew;

public class DefaultBannerAd extends EverBannerAd {

    public DefaultBannerAd(Activity activity, String mPlaceId, AdStrategyData mChannelConfig, GameBannerAdListener bannerAdListener, boolean isTestMode) {
        super(activity, mPlaceId, mChannelConfig, bannerAdListener, isTestMode);
    }

    @Override
    public GameAdViewNew addBannerView() {
        // Returns the base class's view unchanged.
        return _gameAdView;

    }

    @Override
    public void show() {
        if (_bannerAdListener != null) {
            // Constants.loadError is a string parsed to int here; a non-numeric value would throw
            // NumberFormatException.
            _bannerAdListener.onAdFailedToLoad(Integer.parseInt(Constants.loadError), "Default", _ex);

        }
    }

}
