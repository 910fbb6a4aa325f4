// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads SDK, not
// here), for running the project here: how one adapter's start went.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
	private final String mDescription;
	private final int mLatency;

	public AdapterStatus(String description, int latency) {
		mDescription = description;
		mLatency = latency;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getLatency() {
		return mLatency;
	}
}
