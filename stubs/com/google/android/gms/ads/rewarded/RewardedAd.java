// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, not here),
// for running the project here: a rewarded ad for one ad unit that loads from no network. A load
// with an ad unit id reports onRewardedAdLoaded, one without fails; show reports opened, the
// earned reward (1) and closed, after which the ad is used up. Events come on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mAdUnitId;
	private ResponseInfo mResponseInfo;
	private boolean mLoaded;

	public RewardedAd(Context context, String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public ResponseInfo getResponseInfo() {
		return mResponseInfo;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(mAdUnitId) || TextUtils.isEmpty(mAdUnitId.trim())) {
					mLoaded = false;
					mResponseInfo = null;
					if (callback != null) {
						callback.onRewardedAdFailedToLoad(LoadAdError.noAdUnit());
					}
					return;
				}
				mLoaded = true;
				mResponseInfo = ResponseInfo.ADMOB;
				if (callback != null) {
					callback.onRewardedAdLoaded();
				}
			}
		});
	}

	public void show(Activity activity, final RewardedAdCallback callback) {
		final boolean loaded = mLoaded;
		mLoaded = false;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (!loaded) {
					callback.onRewardedAdFailedToShow(new AdError(3, "The ad is not loaded, or was shown already."));
					return;
				}
				callback.onRewardedAdOpened();
				callback.onUserEarnedReward(new RewardItem(1));
				callback.onRewardedAdClosed();
			}
		});
	}
}
