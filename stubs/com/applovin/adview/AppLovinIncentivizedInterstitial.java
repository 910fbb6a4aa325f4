// Stand-in for com.applovin.adview.AppLovinIncentivizedInterstitial (AppLovin SDK, not here), for
// running the project here: a rewarded video. preload always succeeds (from no network); show
// plays it through: playback began, the reward verified (1 coin), playback ended fully watched;
// after a test's own call to setUserSkips(true), playback ends half watched with no reward. Events
// come on the main thread; the video is then used up.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinIncentivizedInterstitial {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private static volatile boolean sUserSkips;
	private AppLovinAd mAd;

	/**
	 * For tests: whether the user skips the videos shown from now on.
	 */
	public static void setUserSkips(boolean skips) {
		sUserSkips = skips;
	}

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mAd = new AppLovinAd(AppLovinAdSize.INTERSTITIAL, "INCENTIVIZED");
				if (listener != null) {
					listener.adReceived(mAd);
				}
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return mAd != null;
	}

	/**
	 * Shows nothing unless a video is loaded.
	 */
	public void show(Context context, final AppLovinAdRewardListener rewardListener,
			final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
		final AppLovinAd ad = mAd;
		if (ad == null) {
			return;
		}
		mAd = null;
		final boolean skips = sUserSkips;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (videoPlaybackListener != null) {
					videoPlaybackListener.videoPlaybackBegan(ad);
				}
				if (rewardListener != null && !skips) {
					Map<String, String> reward = new HashMap<>();
					reward.put("currency", "coin");
					reward.put("amount", "1");
					rewardListener.userRewardVerified(ad, reward);
				}
				if (videoPlaybackListener != null) {
					videoPlaybackListener.videoPlaybackEnded(ad, skips ? 50d : 100d, !skips);
				}
			}
		});
	}
}
