/*
 * Wraps AppLovin's interstitial dialog as an EverInterstitialAd. The constructor creates the
 * dialog and attaches click, display and playback listeners; load() asks the SDK ad service for
 * the next interstitial, and the load listener keeps that ad in lovinAd and reports onAdLoaded.
 * show() hands the held ad to the dialog or reports a show failure, and the dialog's display and
 * hide events become onAdOpened and onAdClosed. Each callback is skipped when no listener was
 * given.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class AppLovinInterstitial extends EverInterstitialAd {

    /**
     * Created once per instance in the constructor and reused for every show.
     */
    AppLovinInterstitialAdDialog interstitialAd;

    public AppLovinInterstitial(Activity activity, String placeId, AdStrategyData mChannelConfig, GameInterstitialAdListener adListener, boolean isTestMode) {
        super(activity, placeId, mChannelConfig, adListener, isTestMode);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(_activity), _activity);
        interstitialAd.setAdClickListener(clickListener);
        interstitialAd.setAdDisplayListener(displayListener);
        interstitialAd.setAdVideoPlaybackListener(videoPlaybackListener);

    }

    @Override
    public void load() {
        // Results arrive asynchronously on lovinAdLoadListener; nothing is returned here.
        AppLovinSdk.getInstance(_activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, lovinAdLoadListener);
    }

    private AppLovinAd lovinAd;
    private AppLovinAdLoadListener lovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("adReceived--->");
            // show() renders this ad once and clears lovinAd.
            lovinAd = appLovinAd;
            if (_adListener != null) {
                _adListener.onAdLoaded(Constants.order_applovin, _ex);
            }
        }

        @Override
        public void failedToReceiveAd(int i) {
            LogUtils.getInstance().e("failedToReceiveAd--->" + i);
            if (_adListener != null) {
                // AppLovin's numeric error code is passed through as-is, with an empty message.
                _adListener.onAdFailedToLoad(i, "", Constants.order_applovin, _ex);
            }
        }
    };

    private AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("adDisplayed--->");
            if (_adListener != null) {
                _adListener.onAdOpened(Constants.order_applovin, _ex);
            }
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("adHidden--->");
            if (_adListener != null) {
                _adListener.onAdClosed(Constants.order_applovin, _ex);
            }
        }
    };
    private AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {

            if (_adListener != null) {
                _adListener.onAdClicked(Constants.order_applovin, _ex);
            }

        }
    };

    /**
     * Playback events are only logged; the game learns of opening and closing through
     * displayListener.
     */
    private AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("videoPlaybackBegan--->");
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            LogUtils.getInstance().e("videoPlaybackEnded--->");
        }
    };

    @Override
    public void show() {
        // Showing needs an ad received since the last show; a second show() without a new load()
        // takes the failure branch.
        if (lovinAd != null) {
            interstitialAd.showAndRender(lovinAd);
            lovinAd = null;
        } else {
            if (_adListener != null) {
                // The failure carries the channel from the base class, unlike the load callbacks,
                // which carry Constants.order_applovin.
                _adListener.onAdShowFailed(_activity.getResources().getString(R.string.ad_no_load), _channel, _ex);
            }
        }

    }

    @Override
    public boolean isReady() {
        // Readiness is taken from the dialog, not from whether lovinAd is set.
        if (interstitialAd != null) {
            return interstitialAd.isAdReadyToDisplay();
        }
        return false;
    }


}
