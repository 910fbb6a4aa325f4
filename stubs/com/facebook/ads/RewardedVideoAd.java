// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network SDK, not here), for
// running the project here: a rewarded video that loads from no network. A load for a placement
// reports onAdLoaded, one for an empty placement reports onError; show plays it through
// (onLoggingImpression, onRewardedVideoCompleted, onRewardedVideoClosed), after which it is used
// up. Events come on the main thread. A destroyed ad is invalidated and does nothing more.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mPlacementId;
	private RewardedVideoAdListener mAdListener;
	private boolean mLoaded;
	private boolean mDestroyed;

	public RewardedVideoAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	@Override
	public String getPlacementId() {
		return mPlacementId;
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public boolean isAdInvalidated() {
		return mDestroyed;
	}

	public AdLoadConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
		return new AdLoadConfig.Builder<>();
	}

	public void loadAd(AdLoadConfig<RewardedVideoAdListener> config) {
		if (mDestroyed) {
			return;
		}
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
					mAdListener.onError(RewardedVideoAd.this, error);
				} else {
					mAdListener.onAdLoaded(RewardedVideoAd.this);
				}
			}
		});
	}

	/**
	 * Returns false, showing nothing, unless a video is loaded.
	 */
	public boolean show() {
		if (!mLoaded || mDestroyed) {
			return false;
		}
		mLoaded = false;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onLoggingImpression(RewardedVideoAd.this);
					mAdListener.onRewardedVideoCompleted();
					mAdListener.onRewardedVideoClosed();
				}
			}
		});
		return true;
	}

	public void destroy() {
		mDestroyed = true;
		mLoaded = false;
		mAdListener = null;
		mMainHandler.removeCallbacksAndMessages(null);
	}
}
