// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not here), for
// running the project here: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	public LoadAdError(int code, String message) {
		super(code, message);
	}

	/**
	 * A load that names no ad unit can't be served.
	 */
	public static LoadAdError noAdUnit() {
		return new LoadAdError(1, "The ad unit id is empty.");
	}
}
