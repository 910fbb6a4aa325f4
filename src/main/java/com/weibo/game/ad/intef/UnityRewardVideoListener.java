/*
 * Callbacks named after the Unity Ads listener events, taking placement ids and the SDK's own
 * error and finish-state types.
 */
package com.weibo.game.ad.intef;

import com.unity3d.ads.UnityAds;

public interface UnityRewardVideoListener {
    void onUnityError(UnityAds.UnityAdsError error,String ex);
    void onUnityReady(String placementId);
    void onUnityStart(String placementId);
    void onUnityAdsFinished(String placementId,UnityAds.FinishState finishState);
}
