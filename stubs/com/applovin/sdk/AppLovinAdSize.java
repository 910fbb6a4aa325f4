// Stand-in for com.applovin.sdk.AppLovinAdSize (AppLovin SDK, not here), for running the project
// here: the kind of ad asked for.
package com.applovin.sdk;

public final class AppLovinAdSize {
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

	private final String mLabel;

	private AppLovinAdSize(String label) {
		mLabel = label;
	}

	@Override
	public String toString() {
		return mLabel;
	}
}
