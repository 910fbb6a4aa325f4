// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdCallback (Google Mobile Ads SDK, not
// here), for running the project here. A show failure comes with its AdError; by default that
// passes the code on to the int overload.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

	public abstract void onUserEarnedReward(RewardItem rewardItem);

	public void onRewardedAdOpened() {
	}

	public void onRewardedAdClosed() {
	}

	public void onRewardedAdFailedToShow(int errorCode) {
	}

	public void onRewardedAdFailedToShow(AdError adError) {
		onRewardedAdFailedToShow(adError.getCode());
	}
}
