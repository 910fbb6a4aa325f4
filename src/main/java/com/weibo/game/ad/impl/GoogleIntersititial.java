/*
 * Wraps a Google Mobile Ads interstitial behind the EverInterstitialAd contract. The constructor
 * builds one request and one InterstitialAd bound to the place id. load and show check the ad's
 * loaded state before acting, and googleAdListener relays each SDK event to the game listener.
 * Every relayed event carries the mediation adapter class name from getChannelName together with
 * _ex. The same request object is reused for every load.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.ResponseInfo;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.ad.utils.CommonUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class GoogleIntersititial extends EverInterstitialAd {

    /**
     * Assigned only in the constructor and never replaced, so its loaded state carries over from
     * one load call to the next.
     */
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    /**
     * 构造器
     */
    public GoogleIntersititial(Activity activity, String placeId, AdStrategyData adStrategyData, GameInterstitialAdListener adListener, boolean isTestMode) {
        super(activity, placeId, adStrategyData, adListener, isTestMode);

        // Test mode takes the shared request from CommonUtils, which applies the test-device
        // settings; otherwise a plain default request is built.
        if (_isTestMode) {
            //如果是测试模式，进行测试设备设置
            adRequest = CommonUtils.getInstance(activity).getAdRequest();
        } else {
            //正常构造请求对象
            adRequest = new AdRequest.Builder().build();
        }

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(_placeid);

        // googleAdListener is set by a field initializer, which runs after super returns and
        // before this body, so it is non-null here although it is declared further down.
        interstitialAd.setAdListener(googleAdListener);
    }

    @Override
    public void load() {
        if (interstitialAd != null) {
            // An ad that is already loaded is reported to the listener at once instead of being
            // requested again. The result of a real load arrives later through googleAdListener's
            // onAdLoaded or onAdFailedToLoad.
            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(adRequest);
            } else {
                if (_adListener != null) {
                    _adListener.onAdLoaded(getChannelName(), _ex);
                }
            }
        }
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            // Showing without a loaded ad becomes onAdShowFailed with the localized ad_no_load
            // text, so the caller gets a callback rather than nothing happening.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (_adListener != null) {
                    _adListener.onAdShowFailed(_activity.getResources().getString(R.string.ad_no_load), getChannelName(), _ex);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isLoaded();
        }

        return false;
    }

    //设置回调接口
    private AdListener googleAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (_adListener != null) {
                _adListener.onAdClosed(getChannelName(), _ex);
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            LogUtils.getInstance().e("onAdFailedToLoad--->" + i);
            if (_adListener != null) {
                LogUtils.getInstance().e("onAdFailedToLoad---> is not null" + i);
                // The SDK supplies only an integer code here, so the message argument is an empty
                // string.
                _adListener.onAdFailedToLoad(i, "", getChannelName(), _ex);
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (_adListener != null) {
                _adListener.onAdLeftApplication(getChannelName(), _ex);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (_adListener != null) {
                _adListener.onAdOpened(getChannelName(), _ex);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LogUtils.getInstance().e("onAdLoaded--->");
            if (_adListener != null) {
                LogUtils.getInstance().e("onAdLoaded---> is not null");
                _adListener.onAdLoaded(getChannelName(), _ex);
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (_adListener != null) {
                _adListener.onAdClicked(getChannelName(), _ex);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (_adListener != null) {
                _adListener.onAdImpression(getChannelName(), _ex);
            }
        }
    };

    /**
     * Returns the mediation adapter class name from the ad's response info, or an empty string
     * when the ad or its response info is null; every callback passes this value as the channel
     * name.
     */
    private String getChannelName(){
        if(interstitialAd != null){
            ResponseInfo info = interstitialAd.getResponseInfo();
            if(info!=null){
                return info.getMediationAdapterClassName();
            }
        }

        return "";
    }
}
