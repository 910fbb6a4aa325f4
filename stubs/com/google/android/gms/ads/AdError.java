// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not here), for running
// the project here: the code and text of a failed ad request or show.
package com.google.android.gms.ads;

public class AdError {
	private final int mCode;
	private final String mMessage;

	public AdError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	public int getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
