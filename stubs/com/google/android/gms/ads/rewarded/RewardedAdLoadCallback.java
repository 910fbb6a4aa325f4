// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK,
// not here), for running the project here. A failure comes with its LoadAdError; by default that
// passes the code on to the int overload.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

	public void onRewardedAdLoaded() {
	}

	public void onRewardedAdFailedToLoad(int errorCode) {
	}

	public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
		onRewardedAdFailedToLoad(loadAdError.getCode());
	}
}
