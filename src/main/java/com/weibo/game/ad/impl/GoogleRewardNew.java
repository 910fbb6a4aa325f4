/*
 * Adapts the newer Google RewardedAd API to EverADRewardVideo. Whenever the current rewardedAd is
 * not loaded, load replaces it with a fresh instance for _placeid and passes rewardedAdCallback to
 * learn the outcome. show hands the loaded ad adCallback, which reports opening, closing, reward
 * and show failures. Both callback objects read the rewardedAd field through getChannelName, so
 * the channel name comes from whichever instance the field holds at that moment. destroy, pause
 * and resume are empty.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.CommonUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class GoogleRewardNew extends EverADRewardVideo {

    /**
     * Replaced by each load that finds it not loaded. isReady, show and getChannelName all read
     * the current instance.
     */
    private RewardedAd rewardedAd;
    private AdRequest adRequest;

    public GoogleRewardNew(final Activity activity, String placeId, AdStrategyData exData, GameRewardAdListener rewardAdListener, boolean isTestMode) {
        super(activity, placeId, exData, rewardAdListener, isTestMode);

        // The RewardedAd is bound to this ad unit at construction; each later load makes a new one
        // for the same unit.
        rewardedAd = new RewardedAd(activity, _placeid);

        LogUtils.getInstance().e("placeId--->" + _placeid);
        // Test mode takes the shared request from CommonUtils; otherwise a default request is
        // built. The same request is reused for every new RewardedAd.
        if (isTestMode) {
            adRequest = CommonUtils.getInstance(_activity).getAdRequest();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
    }

    @Override
    public void load() {
        //重写load
        if (rewardedAd != null && adRequest != null) {
            // An ad that is already loaded is reported at once instead of being requested again. A
            // RewardedAd serves one ad, so a new one is requested for each load.
            if (!rewardedAd.isLoaded()) {
                rewardedAd = new RewardedAd(_activity, _placeid);
                rewardedAd.loadAd(adRequest, rewardedAdCallback);
            } else {
                //已经加载
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdLoaded(getChannelName(), _ex);
                }
            }
        } else {
            // Without the activity the ad_no_load text cannot be read, so no failure is reported
            // in that case.
            if (_rewardAdListener != null && _activity != null) {
                _rewardAdListener.onRewardAdFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), getChannelName(), _ex);

            }
        }
    }

    @Override
    public void show() {
        // This API's show needs the activity, so a null _activity is handled like an unloaded ad
        // and goes to showError.
        if (rewardedAd != null && _activity != null) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(_activity, adCallback);
            } else {
                showError();
            }
        } else {
            showError();
        }

    }

    @Override
    public boolean isReady() {
        if (rewardedAd != null) {
            return rewardedAd.isLoaded();
        }
        return false;
    }

    /**
     * Used by both show-failure paths with Constants.loadError. The message is empty when there is
     * no activity.
     */
    private void showError() {
        if (_rewardAdListener != null) {
            if (_activity != null) {
                _rewardAdListener.onRewardShowFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), _ex);
            } else {
                _rewardAdListener.onRewardShowFailed(Constants.loadError, "", _ex);
            }
        }
    }

    /**
     * The three lifecycle hooks are empty, so calling them has no effect on rewardedAd.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    //广告加载监听回调

    RewardedAdLoadCallback rewardedAdCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            super.onRewardedAdLoaded();
            // channelName is read only for the log; the listener call fetches it again from the
            // same rewardedAd.
            String channelName = getChannelName();
            LogUtils.getInstance().e("onRewardedVideoAdLoaded--->" + channelName);
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdLoaded(getChannelName(), _ex);
            }
        }

        // Only the LoadAdError overload below forwards a failure to the game; this integer
        // overload just logs.
        @Override
        public void onRewardedAdFailedToLoad(int i) {
            super.onRewardedAdFailedToLoad(i);
            LogUtils.getInstance().e("onRewardedAdFailedToLoad---->" + i);
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            super.onRewardedAdFailedToLoad(loadAdError);
            LogUtils.getInstance().e("failedToLoad===>" + loadAdError.getMessage() + "code--->" + loadAdError.getCode());
            if (_rewardAdListener != null) {
                // The code is turned into a string, for example 3 becomes "3", and is sent
                // together with the SDK's message.
                _rewardAdListener.onRewardAdFailed("" + loadAdError.getCode(), loadAdError.getMessage(), getChannelName(), _ex);
            }
        }
    };

    //广告展示监听回调,需要通过此接口去获取用户的奖励回调

    RewardedAdCallback adCallback = new RewardedAdCallback() {
        // Earning the reward is mapped to onRewardedComplete. The reward amount is only logged and
        // is not passed on.
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            LogUtils.getInstance().e("onUserEarnedReward---" + rewardItem.getAmount());
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedComplete(getChannelName(), _ex);
            }
        }

        // Opening is mapped to onRewardAdStart, the same game event the older rewarded video
        // adapter sends when its video starts.
        @Override
        public void onRewardedAdOpened() {
            super.onRewardedAdOpened();
            LogUtils.getInstance().e("onRewardedAdOpened---");
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdStart(getChannelName(), _ex);
            }
        }

        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            LogUtils.getInstance().e("onRewardedAdClosed---");
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedClose(getChannelName(), _ex);
            }
        }

        // As with loading, this integer overload adds nothing beyond the superclass; the AdError
        // overload below forwards the failure with its code and message.
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            super.onRewardedAdFailedToShow(errorCode);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            super.onRewardedAdFailedToShow(adError);
            LogUtils.getInstance().e("onRewardedAdFailedToShow---" + adError.getMessage());
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardShowFailed("" + adError.getCode(), adError.getMessage(), _ex);
            }
        }
    };

    /**
     * Reads the response info of the current rewardedAd. Right after load swaps in a new instance,
     * that instance may have no response info yet, which gives an empty string.
     */
    private String getChannelName() {
        if (rewardedAd != null) {
            ResponseInfo info = rewardedAd.getResponseInfo();
            if (info != null) {
                return info.getMediationAdapterClassName();
            }
        }
        return "";
    }
}
