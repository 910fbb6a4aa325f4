/*
 * Adapts Unity Ads to the reward-video adapter base. The constructor registers a listener and
 * starts the SDK with _ex as the game id and isDebug as the test-mode flag. load and isReady only
 * ask the SDK whether _placeid is ready, and show plays it. SDK events come back through the inner
 * listener, which turns them into GameRewardAdListener calls tagged with Constants.order_unity and
 * _ex. These paths share the inherited _placeid, _ex, _activity and _rewardAdListener, and load
 * succeeds only once the SDK has content for the placement.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class UnityReward extends EverADRewardVideo {
    /**
     * The same object is passed to addListener and to every removeListener call, so a removal
     * drops exactly this adapter's registration and no other.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    public UnityReward(Activity activity, String placeid, AdStrategyData adStrategyData, GameRewardAdListener rewardAdListener, boolean isDebug) {
        super(activity, placeid, adStrategyData, rewardAdListener, isDebug);
        LogUtils.getInstance().e("UnityReward--->" + _ex);
        // Each instance registers its listener with the SDK until its video is completed or it is
        // destroyed. It is added before initialize is called.
        UnityAds.addListener(unityAdsListener);

        LogUtils.getInstance().e("is initialize--->" + UnityAds.isInitialized());
        // Both initialization callbacks only log, so an initialization failure reaches the game
        // only as a failed load or a failed show.
        UnityAds.initialize(_activity.getApplicationContext(), _ex, isDebug, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                LogUtils.getInstance().e("onInitializationComplete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                LogUtils.getInstance().e("onInitializationFailed" + unityAdsInitializationError.toString() + "--s--" + s);
            }
        });
    }

    private class UnityAdsListener implements IUnityAdsListener {

        /**
         * This can report loaded without load having been called. A game that also calls load
         * while the placement is ready gets onRewardAdLoaded twice.
         */
        @Override
        public void onUnityAdsReady(String placementId) {
            LogUtils.getInstance().e("onUnityAdsReady===>" + placementId);
            if (placementId.equals(_placeid)) {
                if (_rewardAdListener != null) _rewardAdListener.onRewardAdLoaded(Constants.order_unity, _ex);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            LogUtils.getInstance().e("onUnityAdsStart--->" + placementId);
            if (placementId.equals(_placeid)) {
                LogUtils.getInstance().e("adStart--->" + placementId);
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardAdStart(Constants.order_unity, _ex);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Like ready and start, only this adapter's placement is forwarded. COMPLETED reports
            // both complete and close, SKIPPED only close; either ends this adapter: a new one is
            // built for the next load.
            if (!placementId.equals(_placeid)) {
                return;
            }
            // With COMPLETED, complete is always reported before close, in that order, to the same
            // listener.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                UnityAds.removeListener(this);
                LogUtils.getInstance().e("onUnityAdsFinish--->" + placementId);
                if (_rewardAdListener != null) {
                    _rewardAdListener.onRewardedComplete(Constants.order_unity, _ex);
                    _rewardAdListener.onRewardedClose(Constants.order_unity, _ex);
                }
            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                UnityAds.removeListener(this);
                if (_rewardAdListener != null) _rewardAdListener.onRewardedClose(Constants.order_unity, _ex);
            } else if (finishState == UnityAds.FinishState.ERROR) {
                if (_rewardAdListener != null) _rewardAdListener.onRewardShowFailed("", "unity" + placementId, _ex);
            }
        }

        /**
         * Errors are not filtered by placement, so every registered adapter reports each one. The
         * code is the error's string form, and the message is unity followed by the SDK's text.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            LogUtils.getInstance().e("onUnityAdsError-->" + unityAdsError + "s--->" + s);
            if (_rewardAdListener != null) {
                _rewardAdListener.onRewardAdFailed("" + unityAdsError, "unity" + s, Constants.order_unity, _ex);
            }
        }
    }

    /**
     * Requests nothing from the SDK and answers at once. It reports loaded if the placement is
     * ready, and otherwise failed with an empty code and the message is ready false. A later
     * onUnityAdsReady can still report loaded after such a failure.
     */
    @Override
    public void load() {
        LogUtils.getInstance().e("initialize===>" + UnityAds.isInitialized());
        LogUtils.getInstance().e("isReady==" + UnityAds.isReady(_placeid) + "==placeId-->" + _placeid);
        if (UnityAds.isReady(_placeid)) {
            if (_rewardAdListener != null) _rewardAdListener.onRewardAdLoaded(Constants.order_unity, _ex);
        } else {
            if (_rewardAdListener != null)
                _rewardAdListener.onRewardAdFailed("", "is ready false", Constants.order_unity, _ex);
        }
    }

    /**
     * The playback outcome arrives later through onUnityAdsStart and onUnityAdsFinish. When the
     * placement is not ready, a show failure is reported with Constants.loadError and the
     * ad_no_load text. Nothing is reported when _activity or the listener is null.
     */
    @Override
    public void show() {
        if (UnityAds.isReady(_placeid)) {
            UnityAds.show(_activity, _placeid);
        } else {
            if (_rewardAdListener != null && _activity != null) _rewardAdListener.onRewardShowFailed(Constants.loadError, _activity.getResources().getString(R.string.ad_no_load), _ex);
        }
    }

    @Override
    public void destroy() {
        UnityAds.removeListener(unityAdsListener);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isReady() {
        // The logged value and the returned value come from two separate SDK queries, so they can
        // differ.
        LogUtils.getInstance().e("isReady--->" + UnityAds.isReady(_placeid));
        if (UnityAds.isReady(_placeid)) {
            return true;
        } else {
            return false;
        }
    }
}
