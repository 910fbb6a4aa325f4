// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener (Google Mobile Ads SDK, not
// here), for running the project here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdClosed();

	void onRewardedVideoAdLeftApplication();

	void onRewardedVideoAdFailedToLoad(int errorCode);

	void onRewardedVideoCompleted();

	void onRewarded(RewardItem rewardItem);
}
