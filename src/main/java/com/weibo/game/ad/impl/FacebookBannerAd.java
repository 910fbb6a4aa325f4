/*
 * Facebook Audience Network banner. addBannerView creates an AdView 50 dp high and places it in
 * the shared container. show then loads it with a listener that forwards load errors, loads and
 * clicks to the banner listener, each tagged with the Facebook order constant and _ex. Impressions
 * are not forwarded.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameBannerAdListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.view.GameAdViewNew;

public class FacebookBannerAd extends EverBannerAd {
	/**
	 * Fixed prefix joined in front of _placeId to form the placement id given to AdView.
	 */
	private String FbBannerId = " IMG_16_9_APP_INSTALL#";

	private AdView adView;

	public FacebookBannerAd(Activity activity, String keyid, AdStrategyData adStrategyData, GameBannerAdListener onAdListener, boolean isTest) {
		super(activity, keyid, adStrategyData, onAdListener, isTest);
	}

	private AdListener adListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError adError) {
			LogUtils.getInstance().e("onError--->" + adError.getErrorCode());
			if(_bannerAdListener != null){
				_bannerAdListener.onAdFailedToLoad(adError.getErrorCode(), Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {

			LogUtils.getInstance().e("onAdLoaded--->");
			if(_bannerAdListener != null){
				_bannerAdListener.onAdLoaded(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onAdClicked(Ad ad) {
			if(_bannerAdListener != null){
				_bannerAdListener.onAdClicked(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}
	};

	@Override
	public GameAdViewNew addBannerView() {
		LogUtils.getInstance().e("addBannerView--->");
		// Each call builds a new AdView and adds it to the container, so a second call adds a
		// second view, and show loads only the latest one.
		adView = new AdView(_activity, FbBannerId + _placeId, AdSize.BANNER_HEIGHT_50);
		_gameAdView.addView(adView);
		return _gameAdView;
	}

	@Override
	public void show() {
		if (adView != null){
			adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
		}else if(_bannerAdListener != null){
			_bannerAdListener.onAdFailedToLoad(Integer.parseInt(Constants.loadError),Constants.order_facebook,_ex);
		}

	}
}
