// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network SDK, not here), for
// running the project here: the stand-in ads need no start-up, so initializing only notes that
// it happened.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
	private static boolean sInitialized;

	private AudienceNetworkAds() {
	}

	public static void initialize(Context context) {
		sInitialized = true;
	}
}
