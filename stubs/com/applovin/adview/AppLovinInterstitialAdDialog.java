// Stand-in for com.applovin.adview.AppLovinInterstitialAdDialog (AppLovin SDK, not here), for
// running the project here: shows an ad its SDK loaded. showAndRender reports adDisplayed, the
// video playing through, then adHidden, on the main thread; the ad is then used up.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAdDialog {
	private final AppLovinSdk mSdk;
	private AppLovinAdClickListener mClickListener;
	private AppLovinAdDisplayListener mDisplayListener;
	private AppLovinAdVideoPlaybackListener mVideoPlaybackListener;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
		mSdk = sdk;
	}

	/**
	 * This stub stores the click listener but never calls it, unlike AppLovin's dialog, which
	 * reports taps on the shown ad to it.
	 */
	public void setAdClickListener(AppLovinAdClickListener listener) {
		mClickListener = listener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		mDisplayListener = listener;
	}

	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
		mVideoPlaybackListener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return mSdk.getAdService().hasReadyAd();
	}

	public void showAndRender(final AppLovinAd ad) {
		mSdk.getAdService().onAdShown(ad);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDisplayListener != null) {
					mDisplayListener.adDisplayed(ad);
				}
				if (mVideoPlaybackListener != null) {
					mVideoPlaybackListener.videoPlaybackBegan(ad);
					mVideoPlaybackListener.videoPlaybackEnded(ad, 100d, true);
				}
				if (mDisplayListener != null) {
					mDisplayListener.adHidden(ad);
				}
			}
		});
	}
}
