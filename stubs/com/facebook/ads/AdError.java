// Stand-in for com.facebook.ads.AdError (Facebook Audience Network SDK, not here), for running the
// project here: the code and text of a failed load.
package com.facebook.ads;

import android.text.TextUtils;

public class AdError {
	private final int mErrorCode;
	private final String mErrorMessage;

	AdError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * The error a load with this placement id ends in, or null if it can be served. Whatever
	 * precedes a '#' only asks for a kind of test ad, e.g. "IMG_16_9_APP_INSTALL#123" is
	 * placement 123; an empty placement can't be served.
	 */
	static AdError checkPlacement(String placementId) {
		String id = placementId == null ? "" : placementId.substring(placementId.lastIndexOf('#') + 1).trim();
		return TextUtils.isEmpty(id) ? new AdError(1000, "The placement id is empty.") : null;
	}
}
