/*
 * Adapts AppLovin's incentivized interstitial to the EverADRewardVideo contract. load() creates
 * and preloads an AppLovinIncentivizedInterstitial unless the current one is already ready, and
 * the load listener turns SDK results into onRewardAdLoaded or onRewardAdFailed. show() plays a
 * ready ad with a reward listener that only logs and a playback listener that reports start,
 * completion and close. Whether the player earned the reward is therefore taken from the
 * playback-ended flag, not from AppLovin's reward verification.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

import java.util.Map;

public class ApplovinReward extends EverADRewardVideo {

    /**
     * Null until the first load(); replaced with a new instance whenever load() finds the current
     * one not ready.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;

    public ApplovinReward(Activity activity, String placeId, AdStrategyData curData, GameRewardAdListener rewardAdListener, boolean isTestMode) {
        super(activity, placeId, curData, rewardAdListener, isTestMode);
    }

    @Override
    public void show() {
        // If the instance exists but is not ready yet, the show fails with ad_no_load.
        if (incentivizedInterstitial != null) {
            if (incentivizedInterstitial.isAdReadyToDisplay()) {
                incentivizedInterstitial.show(_activity, rewardListener, videoPlaybackListener);
            } else if (_rewardAdListener != null && _activity != null) {
                // Both _rewardAdListener and _activity must be non-null, since the message is a
                // string resource read through the activity.
                _rewardAdListener.onRewardShowFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), _ex);
            }
        } else {
            if (_rewardAdListener != null && _activity != null) {
                // Code "2000": load() was never called, or its ad is not ready.
                _rewardAdListener.onRewardShowFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), _ex);
            }
        }
    }

    /**
     * Lifecycle hooks do nothing; the AppLovin instance is kept across pause, resume and destroy.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {
        // Example: a first load() sees null and preloads a new instance; a second load() after the
        // ad arrived reports onRewardAdLoaded at once without a new request, while a second load()
        // before it arrived replaces the pending instance and preloads again.
        if (incentivizedInterstitial != null) {
            if (incentivizedInterstitial.isAdReadyToDisplay()) {
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdLoaded(Constants.order_applovin, _ex);
                }
            } else {
                // The not-ready case and the absent case take the same create-and-preload path.
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(_activity);
                incentivizedInterstitial.preload(adLoadListener);
            }
        } else {
            incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(_activity);
            incentivizedInterstitial.preload(adLoadListener);
        }

    }

    private AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // The received ad is not kept here; show() and isReady() ask incentivizedInterstitial
            // instead.
            LogUtils.getInstance().e("adReceived---->" + appLovinAd.getZoneId() + "type-->" + appLovinAd.getType());
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdLoaded(Constants.order_applovin, _ex);
            }

        }

        @Override
        public void failedToReceiveAd(int i) {
            LogUtils.getInstance().e("failedToReceiveAd--->" + i);
            if (_rewardAdListener != null) {
                // The SDK's int error code becomes a string, and the network name is the literal
                // "applovin", not the strategy's channel.
                _rewardAdListener.onRewardAdFailed(i + "", "applovin", Constants.order_applovin, _ex);
            }
        }
    };


    @Override
    public boolean isReady() {
        // isAdReadyToDisplay is called twice, once for the log and once for the result.
        if (incentivizedInterstitial != null) {
            LogUtils.getInstance().e(incentivizedInterstitial.isAdReadyToDisplay() + "--->display--->");
            return incentivizedInterstitial.isAdReadyToDisplay();
        }
        return false;
    }

    /**
     * None of these callbacks reach _rewardAdListener, so verification, quota and rejection
     * outcomes show up only in the log.
     */
    private AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userRewardVerified--->" + appLovinAd.getType() + "amount--->" + appLovinAd.getSize() + "value-->");
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userOverQuota--->" + appLovinAd.getType());
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            LogUtils.getInstance().e("userRewardRejected--->" + appLovinAd.getType());
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            LogUtils.getInstance().e("validationRequestFailed--->" + appLovinAd.getType());
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("userDeclinedToViewAd--->" + appLovinAd.getType());
        }
    };
    AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            LogUtils.getInstance().e("videoPlaybackBegan-->" + appLovinAd.getType());
            if (_rewardAdListener != null) {
                // Start is reported when the video begins playing, not when the ad is displayed.
                _rewardAdListener.onRewardAdStart(Constants.order_applovin, _ex);
            }
        }

        // Close fires whenever playback ends; complete comes before it only when the video was
        // fully watched (b), not when the user skipped it.
        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            LogUtils.getInstance().e("videoPlaybackEnded---->" + v + "-->b-->" + b);
            if (_rewardAdListener != null) {
                LogUtils.getInstance().e("_rewardAdListener---->" + v + "-->b-->" + b);
                if (b) {
                    _rewardAdListener.onRewardedComplete(Constants.order_applovin, _ex);
                }
                _rewardAdListener.onRewardedClose(Constants.order_applovin, _ex);
            }
        }
    };


    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {

        }
    };


}
