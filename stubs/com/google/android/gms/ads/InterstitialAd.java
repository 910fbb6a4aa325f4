// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, not here), for
// running the project here: a full-screen ad that loads from no network. A load with an ad unit id
// reports onAdLoaded, one without fails; show reports onAdOpened, onAdImpression and onAdClosed,
// after which the ad is used up. Only a test's own setUserClicks(true) makes the user tap the shown
// ad (onAdClicked, onAdLeftApplication before the close). Events come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mAdListener;
	private ResponseInfo mResponseInfo;
	private boolean mLoaded;
	private static boolean sUserClicks;

	public static void setUserClicks(boolean userClicks) {
		sUserClicks = userClicks;
	}

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public ResponseInfo getResponseInfo() {
		return mResponseInfo;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(AdRequest adRequest) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(mAdUnitId) || TextUtils.isEmpty(mAdUnitId.trim())) {
					mLoaded = false;
					mResponseInfo = null;
					if (mAdListener != null) {
						mAdListener.onAdFailedToLoad(LoadAdError.noAdUnit().getCode());
					}
					return;
				}
				mLoaded = true;
				mResponseInfo = ResponseInfo.ADMOB;
				if (mAdListener != null) {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	/**
	 * Shows nothing unless an ad is loaded.
	 */
	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onAdOpened();
					mAdListener.onAdImpression();
					if (sUserClicks) {
						mAdListener.onAdClicked();
						mAdListener.onAdLeftApplication();
					}
					mAdListener.onAdClosed();
				}
			}
		});
	}
}
