// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads SDK, not here),
// for running the project here: a rewarded video that loads from no network. A load with an ad
// unit id reports onRewardedVideoAdLoaded, one without fails; show plays it through (opened,
// started, completed, rewarded, closed), after which it is used up. Events come on the main
// thread. pause and resume are only recorded.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedVideoAd {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener mListener;
	private ResponseInfo mResponseInfo;
	private boolean mLoaded;
	private boolean mPaused;

	public RewardedVideoAd(Context context) {
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public ResponseInfo getResponseInfo() {
		return mResponseInfo;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(final String adUnitId, AdRequest adRequest) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(adUnitId.trim())) {
					mLoaded = false;
					mResponseInfo = null;
					if (mListener != null) {
						mListener.onRewardedVideoAdFailedToLoad(LoadAdError.noAdUnit().getCode());
					}
					return;
				}
				mLoaded = true;
				mResponseInfo = ResponseInfo.ADMOB;
				if (mListener != null) {
					mListener.onRewardedVideoAdLoaded();
				}
			}
		});
	}

	/**
	 * Shows nothing unless a video is loaded.
	 */
	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRewardedVideoAdOpened();
					mListener.onRewardedVideoStarted();
					mListener.onRewardedVideoCompleted();
					mListener.onRewarded(new RewardItem());
					mListener.onRewardedVideoAdClosed();
				}
			}
		});
	}

	public void pause(Context context) {
		mPaused = true;
	}

	public void resume(Context context) {
		mPaused = false;
	}

	public void destroy(Context context) {
		mLoaded = false;
		mListener = null;
		mMainHandler.removeCallbacksAndMessages(null);
	}
}
