// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not here), for running
// the project here: a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	private final int mWidth;
	private final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/**
	 * An anchored banner as wide as asked. Its height keeps the 320x50 proportion, but stays
	 * between 50 and 90 dp: 320 gives 320x50, 360 gives 360x56, 728 gives 728x90.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		int height = Math.round(width * 50f / 320f);
		return new AdSize(width, Math.max(50, Math.min(90, height)));
	}

	@Override
	public String toString() {
		return mWidth + "x" + mHeight;
	}
}
