/*
 * Adapts the Google Mobile Ads rewarded video API to EverADRewardVideo. The constructor obtains
 * the RewardedVideoAd from MobileAds for the activity, attaches videoAdListener and prepares one
 * request. load and show are gated on isLoaded, while destroy, pause and resume pass the activity
 * on to the ad. SDK events come back through videoAdListener and are translated into
 * GameRewardAdListener calls, each tagged with the mediation adapter name and _ex. Failures before
 * a load starts, or at show time, are reported with Constants.loadError and the localized
 * ad_no_load text.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.CommonUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class GoogleReward extends EverADRewardVideo {

    private RewardedVideoAd rewardedVideoAd;
    private AdRequest adRequest;

    public GoogleReward(final Activity activity, String placeId, AdStrategyData exData, GameRewardAdListener rewardAdListener, boolean isTestMode) {
        super(activity, placeId, exData, rewardAdListener, isTestMode);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // videoAdListener has been set by its field initializer before this constructor body runs,
        // so a non-null listener is attached.
        rewardedVideoAd.setRewardedVideoAdListener(videoAdListener);

        // Test mode takes the shared request from CommonUtils; otherwise a default request is
        // built. The request is kept and reused for every load.
        if (isTestMode) {
            adRequest = CommonUtils.getInstance(_activity).getAdRequest();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
    }

    @Override
    public void load() {
        //重写load
        LogUtils.getInstance().e("load-->");
        // Both the ad and the request must exist. Otherwise the failure is reported at once with
        // Constants.loadError and no load is started.
        if (rewardedVideoAd != null && adRequest != null) {
            LogUtils.getInstance().e("load---->");
            if (!rewardedVideoAd.isLoaded()) {
                // The place id is passed with each loadAd call rather than bound to the ad object.
                // The outcome arrives later through onRewardedVideoAdLoaded or
                // onRewardedVideoAdFailedToLoad.
                rewardedVideoAd.loadAd(_placeid, adRequest);
            } else {
                //已经加载
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdLoaded(getChannelName(), _ex);
                }
            }
        } else {
            // _activity is needed to read the ad_no_load string, so without it no failure callback
            // is sent.
            if (_rewardAdListener != null && _activity != null) {
                _rewardAdListener.onRewardAdFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), getChannelName(), _ex);

            }
        }
    }

    @Override
    public void show() {
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                showError();
            }
        } else {
            showError();
        }
    }

    @Override
    public boolean isReady() {
        if (rewardedVideoAd != null) {
            LogUtils.getInstance().e("rewardedVideoAd==>" + rewardedVideoAd.isLoaded());
            return rewardedVideoAd.isLoaded();
        }
        return false;
    }

    @Override
    public void destroy() {
        // The three lifecycle methods need both the ad and the activity it works with. They do
        // nothing when either one is null.
        if (rewardedVideoAd != null && _activity != null) {
            rewardedVideoAd.destroy(_activity);
        }
    }

    @Override
    public void pause() {
        if (rewardedVideoAd != null && _activity != null) {
            rewardedVideoAd.pause(_activity);
        }
    }

    @Override
    public void resume() {
        if (rewardedVideoAd != null && _activity != null) {
            rewardedVideoAd.resume(_activity);
        }
    }

    /**
     * Shared by both show-failure paths in show. The message falls back to an empty string when
     * there is no activity to read resources from.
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

    private RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtils.getInstance().e("onRewardedVideoAdLoaded--->");
            if (_rewardAdListener != null) {

                _rewardAdListener.onRewardAdLoaded(getChannelName(), _ex);
            }
        }

        // Opening is not forwarded; onRewardedVideoStarted is the event mapped to onRewardAdStart.
        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdStart(getChannelName(), _ex);
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedClose(getChannelName(), _ex);
            }
        }

        // Leaving the application is reported to the game as a click.
        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdClicked(getChannelName(), _ex);
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            //加载失败
            LogUtils.getInstance().e("onRewardedVideoAdFailedToLoad--->" + errorCode);
            if (_rewardAdListener != null) {
                // The integer error code is sent as a string, for example 3 becomes "3", and
                // getChannelName fills both the message argument and the channel argument.
                _rewardAdListener.onRewardAdFailed("" + errorCode, getChannelName(), getChannelName(), _ex);
            }
        }

        // Completion of the video is what the game receives as onRewardedComplete, while
        // onRewarded below sends nothing.
        @Override
        public void onRewardedVideoCompleted() {
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardedComplete(getChannelName(), _ex);
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
        }
    };

    private String getChannelName() {
        if (rewardedVideoAd != null) {
            ResponseInfo info = rewardedVideoAd.getResponseInfo();
            if (info != null) {
                return info.getMediationAdapterClassName();
            }
        }
        return "";
    }
}
