/*
 * Serves a Unity Ads placement as an EverInterstitialAd. load initializes the Unity SDK with _ex
 * in the game id position and a single UnityAdsListener. Readiness, showing and isReady are all
 * queried from UnityAds by _placeid, not kept in this object. The listener filters SDK events down
 * to this placement and maps ready, start, finish and error into the game listener, always using
 * Constants.order_unity as the channel.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class UnityInterstitialAd extends EverInterstitialAd {
    /**
     * Final and created once, so every initialize call registers the same listener object.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    public UnityInterstitialAd(Activity activity, String placeId, AdStrategyData adStrategyData, GameInterstitialAdListener adListener, boolean isTestMode) {
        super(activity, placeId, adStrategyData, adListener, isTestMode);
    }

    @Override
    public void load() {

        LogUtils.getInstance().e("load---->");
        // initialize runs on every load with this adapter's one listener, which the SDK holds once.
        // If the placement is already ready, onAdLoaded is sent right here, and onUnityAdsReady
        // may report it again.
        UnityAds.initialize(_activity, _ex, unityAdsListener, _isTestMode);

        if(UnityAds.isReady(_placeid)){

            LogUtils.getInstance().e("load---->is Ready");

            if(_adListener != null){
                _adListener.onAdLoaded(Constants.order_unity,_ex);
            }
        }
    }

    @Override
    public void show() {

        // Without a ready placement nothing is shown, and the failure is reported through
        // onAdShowFailed with the ad_no_load text.
        if(UnityAds.isReady(_placeid)){
            UnityAds.show(_activity,_placeid);
        }else{
            //show error

            if(_adListener != null){
                _adListener.onAdShowFailed(_activity.getResources().getString(R.string.ad_no_load),Constants.order_unity,_ex);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Nothing is cached here; readiness is whatever UnityAds reports for this placement at the
        // time of the call.
        return UnityAds.isReady(_placeid);
    }

    /**
     * Each event carries a placement id, and only events whose id equals _placeid are forwarded,
     * so events for other placements are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String s) {
            LogUtils.getInstance().e("adsReady--->"+s);
            if(s.equals(_placeid)){
                if(_adListener != null){
                    _adListener.onAdLoaded(Constants.order_unity,_ex);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String s) {
            LogUtils.getInstance().e("adsStart--->"+s);
            if(s.equals(_placeid)){
                if(_adListener != null){
                    _adListener.onAdOpened(Constants.order_unity,_ex);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            // Only finishes of this placement are forwarded: ERROR as a failure, COMPLETED and
            // SKIPPED as onAdClosed.
            if(!s.equals(_placeid)){
                return;
            }
            // A playback error is reported through onAdFailedToLoad with code 0 and a message of
            // "unity" plus the placement id, for example "unityvideo" for a placement named video.
            if(finishState == UnityAds.FinishState.ERROR){

                LogUtils.getInstance().e("finishState--->error"+s);
                if(_adListener != null){
                    _adListener.onAdFailedToLoad(0,"unity"+s,Constants.order_unity,_ex);
                }
            }else if(finishState == UnityAds.FinishState.COMPLETED || finishState == UnityAds.FinishState.SKIPPED){
                //广告正常或者自动播放完毕了。

                LogUtils.getInstance().e("finishState--->COMPLETED"+s);

                if(_adListener != null){
                    _adListener.onAdClosed(Constants.order_unity,_ex);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            LogUtils.getInstance().e("error--->"+unityAdsError+"s--->"+s);

            if(s.equals(_placeid)){
                if(_adListener != null){
                    // The error enum's ordinal becomes the numeric code, so its value follows the
                    // order in which the enum constants are declared.
                    _adListener.onAdFailedToLoad(unityAdsError.ordinal(),"unity"+s,Constants.order_unity,_ex);
                }
            }
        }
    }
}
