/*
 * Wraps Unity Ads for a reward-video slot. The constructor registers a listener and then
 * initializes the SDK with _ex and the isDebug flag. isReady asks the SDK whether _placeid has
 * content, load logs that answer, and destroy unregisters the listener the constructor added.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;

public class UnityRewardNew extends EverADRewardVideo {
    /**
     * One instance per adapter is passed to both addListener and removeListener, so destroy
     * removes exactly this adapter's registration.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    public UnityRewardNew(Activity activity, String placeid, AdStrategyData adStrategyData, GameRewardAdListener rewardAdListener, boolean isDebug) {
        super(activity, placeid, adStrategyData, rewardAdListener, isDebug);
        LogUtils.getInstance().e("isExit--->" + _ex);

        UnityAds.addListener(unityAdsListener);

        // _ex is the game id here too. Each instance adds its listener before initializing, and
        // removes it when destroyed.
        UnityAds.initialize(activity.getApplicationContext(), _ex, isDebug, new IUnityAdsInitializationListener() {
            // Initialization results are only logged, so callers see them only through isReady.
            @Override
            public void onInitializationComplete() {
                LogUtils.getInstance().e("onInitializationComplete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                LogUtils.getInstance().e("onInitializationFailed-->" + unityAdsInitializationError.toString() + "--s-->" + s);
            }
        });
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    @Override
    public void load() {
        // isReady() queries the SDK for _placeid here, and only the log receives its answer.
        LogUtils.getInstance().e("isReady--->" + isReady());
            UnityAds.isReady(_placeid);
    }

    @Override
    public void show() {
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
        // Returns the SDK's readiness for _placeid unchanged, so it is false whenever the SDK has
        // no content ready for that placement.
        boolean isReady = UnityAds.isReady(_placeid);
        if (isReady) {
            return true;
        } else {
            return false;
        }
    }
}
