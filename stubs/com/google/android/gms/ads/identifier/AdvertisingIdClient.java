// Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Google Play services, not
// here), for running the project here: the advertising id is a random UUID, the same for the
// whole process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final String ADVERTISING_ID = UUID.randomUUID().toString();

	private AdvertisingIdClient() {
	}

	public static Info getAdvertisingIdInfo(Context context) {
		return new Info(ADVERTISING_ID);
	}

	public static final class Info {
		private final String mId;

		Info(String id) {
			mId = id;
		}

		public String getId() {
			return mId;
		}
	}
}
