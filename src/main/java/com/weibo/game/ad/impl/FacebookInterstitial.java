/*
 * Facebook Audience Network interstitial. The constructor builds one InterstitialAd for _placeid.
 * load requests it with a listener that relays display, dismiss, errors, loads and clicks to
 * _adListener, and show displays it only once loaded. isReady reports the SDK's loaded flag, so
 * the expected order is: load, wait for onAdLoaded or check isReady, then show. Every callback
 * carries the Facebook order constant and _ex.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.sinagameadsdk.R;

public class FacebookInterstitial extends EverInterstitialAd {

	private InterstitialAd interstitialAd;
	public FacebookInterstitial(Activity activity, String keyid, AdStrategyData adStrategyData, GameInterstitialAdListener adListener, boolean isTestMode) {
		super(activity, keyid, adStrategyData, adListener, isTestMode);

		LogUtils.getInstance().e("adid-->"+_placeid);
		// The ad object is created once per instance and reused by every load and show.
		interstitialAd = new InterstitialAd(_activity, _placeid);
	}

	@Override
	public void load() {
		if(interstitialAd != null){
			LogUtils.getInstance().e("facebook interstitialAd is not null");
		}
		// A new request is made only when no ad is loaded; if one already is, no request is sent
		// and the listener gets onAdLoaded at once.
		if(!interstitialAd.isAdLoaded()){
			LogUtils.getInstance().e("interstitialAd is not loaded"+interstitialAd.getPlacementId());
			interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
		}else {
			if(_adListener != null){
				_adListener.onAdLoaded(Constants.order_facebook,_ex);
			}
		}
	}

	@Override
	public void show() {
		if(interstitialAd != null){
			// If the ad is not yet loaded, the listener gets onAdShowFailed with the localized
			// no-load message rather than an SDK error code.
			if(interstitialAd.isAdLoaded()){
				interstitialAd.show();
			}else {
				if(_adListener != null){
					_adListener.onAdShowFailed(_activity.getResources().getString(R.string.ad_no_load),Constants.order_facebook,_ex);
				}
			}

		}
	}

	@Override
	public boolean isReady() {
		if(interstitialAd != null){
			return interstitialAd.isAdLoaded();
		}
		return false;
	}

	/**
	 * Display and dismiss reach _adListener as opened and closed, next to errors, loads and
	 * clicks.
	 */
	private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
		@Override
		public void onInterstitialDisplayed(Ad ad) {
			if(_adListener != null){
				_adListener.onAdOpened(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			if(_adListener != null){
				_adListener.onAdClosed(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			LogUtils.getInstance().e("onError--->"+adError.getErrorMessage());
			if(_adListener != null){
				LogUtils.getInstance().e("onError---> adListener is not null");
				// Load failures pass the SDK's numeric code and message through unchanged.
				_adListener.onAdFailedToLoad(adError.getErrorCode(),adError.getErrorMessage(),Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			LogUtils.getInstance().e("onAdLoaded---");
			if(_adListener != null){
				LogUtils.getInstance().e("onAdLoaded adListener is not null---");
				_adListener.onAdLoaded(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onAdClicked(Ad ad) {
			if(_adListener != null){
				_adListener.onAdClicked(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}
	};

}
