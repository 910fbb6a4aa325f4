// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not here), for running
// the project here: a request, optionally naming test devices. Nothing is sent anywhere.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdRequest {
	private final List<String> mTestDevices;

	private AdRequest(Builder builder) {
		mTestDevices = Collections.unmodifiableList(new ArrayList<>(builder.mTestDevices));
	}

	/**
	 * The stand-in can't tell devices apart, so a request naming any test device counts as one
	 * made from a test device.
	 */
	public boolean isTestDevice(Context context) {
		return !mTestDevices.isEmpty();
	}

	public static class Builder {
		private final List<String> mTestDevices = new ArrayList<>();

		public Builder addTestDevice(String deviceId) {
			mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
