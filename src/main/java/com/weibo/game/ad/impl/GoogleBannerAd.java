/*
 * Google Mobile Ads banner. addBannerView creates an AdView for _placeId with a listener and
 * places it in the shared container. show then builds a request, sizes the view as an anchored
 * adaptive banner as wide as the screen, and loads it. In test mode the request comes from
 * CommonUtils instead of a plain builder. The listener forwards close, failure, open, load and
 * click to the banner listener, naming the channel after the mediation adapter that served the ad.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameBannerAdListener;
import com.weibo.game.ad.utils.CommonUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.view.GameAdViewNew;

public class GoogleBannerAd extends EverBannerAd {

	private AdRequest adRequest;
	private AdView adView;

	public GoogleBannerAd(Activity activity, String keyid, AdStrategyData adStrategyData, GameBannerAdListener onAdListener,boolean isTest) {
		super(activity, keyid, adStrategyData, onAdListener,isTest);
	}

	private AdListener adListener = new AdListener() {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if(_bannerAdListener != null){
				_bannerAdListener.onAdClosed(getChannelName(),_ex);
			}
		}

		@Override
		public void onAdFailedToLoad(int i) {
			super.onAdFailedToLoad(i);
			LogUtils.getInstance().e("onAdFailedToLoad---> "+i);
			if(_bannerAdListener != null){
				_bannerAdListener.onAdFailedToLoad(i,getChannelName(),_ex);
			}
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			if(_bannerAdListener != null){
				_bannerAdListener.onAdOpened(getChannelName(),_ex);
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			LogUtils.getInstance().e("onAdLoaded---> ");
			if(_bannerAdListener != null){
				_bannerAdListener.onAdLoaded(getChannelName(),_ex);
			}
		}

		@Override
		public void onAdClicked() {
			super.onAdClicked();
			if(_bannerAdListener != null){
				_bannerAdListener.onAdClicked(getChannelName(),_ex);
			}
		}

		@Override
		public void onAdImpression() {
			super.onAdImpression();
		}
	};

	@Override
	public GameAdViewNew addBannerView() {
		LogUtils.getInstance().e("addBannerView--->");
		adView = new AdView(_activity);
		adView.setAdUnitId(_placeId);
		adView.setAdListener(adListener);
		_gameAdView.addView(adView);
		return _gameAdView;
	}

	@Override
	public void show() {
		if (adView != null){
			if (_isTestMode){
				adRequest = CommonUtils.getInstance(_activity).getAdRequest();
			}else {
				adRequest = new AdRequest.Builder().build();
			}

			AdSize adSize = getAdSize(_activity);
			// The size has to be in place before loadAd is called. A view takes it only once, so a
			// second show on this view keeps the first.
			if (adView.getAdSize() == null) {
				adView.setAdSize(adSize);
			}
			adView.loadAd(adRequest);

		}else if(_bannerAdListener != null){
			// Without a view there is nothing to load, so the failure is reported at once, with
			// the load error constant parsed as an int code.
			_bannerAdListener.onAdFailedToLoad(Integer.parseInt(Constants.loadError),getChannelName(),_ex);
		}
	}


	private AdSize getAdSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width from pixels to density-independent units, which the adaptive
		// size call expects: 1080 pixels at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);

		// The SDK chooses the height for that width in the current orientation.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
	}

	/**
	 * Until the view has a response, the name is an empty string; after that it is the class name
	 * of the mediation adapter that served the ad.
	 */
	private String getChannelName(){
		if(adView != null && adView.getResponseInfo() != null){
			return adView.getResponseInfo().getMediationAdapterClassName();
		}
		return "";
	}
}
