// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads SDK, not here), for
// running the project here: the reward a watched video earns. Its callers read nothing from it.
package com.google.android.gms.ads.reward;

public final class RewardItem {

	RewardItem() {
	}
}
