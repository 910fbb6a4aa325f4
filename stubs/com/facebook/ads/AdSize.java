// Stand-in for com.facebook.ads.AdSize (Facebook Audience Network SDK, not here), for running the
// project here: a banner's size in dp. The 50 dp banner spans the width it is given (320 on a
// phone).
package com.facebook.ads;

public final class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

	final int mHeight;

	private AdSize(int height) {
		mHeight = height;
	}
}
