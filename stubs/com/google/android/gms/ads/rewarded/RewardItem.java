// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, not here),
// for running the project here: the reward a watched ad earns.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
	private final int mAmount;

	RewardItem(int amount) {
		mAmount = amount;
	}

	public int getAmount() {
		return mAmount;
	}
}
