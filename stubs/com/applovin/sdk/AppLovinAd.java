// Stand-in for com.applovin.sdk.AppLovinAd (AppLovin SDK, not here), for running the project
// here: one served ad. The stand-in serves from the default zone, which has no id.
package com.applovin.sdk;

public final class AppLovinAd {
	private final AppLovinAdSize mSize;
	private final String mType;

	/**
	 * type is "REGULAR" for a plain ad and "INCENTIVIZED" for a rewarded one.
	 */
	public AppLovinAd(AppLovinAdSize size, String type) {
		mSize = size;
		mType = type;
	}

	public String getZoneId() {
		return null;
	}

	public AppLovinAdSize getSize() {
		return mSize;
	}

	public String getType() {
		return mType;
	}
}
