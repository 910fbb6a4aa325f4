// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK, not here), for
// running the project here: a full-screen ad that loads from no network. A load for a placement
// reports onAdLoaded, one for an empty placement reports onError; show reports
// onInterstitialDisplayed, onLoggingImpression and onInterstitialDismissed, after which the ad is
// used up. Events come on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mPlacementId;
	private InterstitialAdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	@Override
	public String getPlacementId() {
		return mPlacementId;
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public AdLoadConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
		return new AdLoadConfig.Builder<>();
	}

	public void loadAd(AdLoadConfig<InterstitialAdListener> config) {
		mAdListener = config.mAdListener;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				AdError error = AdError.checkPlacement(mPlacementId);
				mLoaded = error == null;
				if (mAdListener == null) {
					return;
				}
				if (error != null) {
					mAdListener.onError(InterstitialAd.this, error);
				} else {
					mAdListener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	/**
	 * Returns false, showing nothing, unless an ad is loaded.
	 */
	public boolean show() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onInterstitialDisplayed(InterstitialAd.this);
					mAdListener.onLoggingImpression(InterstitialAd.this);
					mAdListener.onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		return true;
	}
}
