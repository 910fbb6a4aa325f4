// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK, not here), for running the project
// here: one SDK per application, which needs no start-up and serves every ad asked for.
package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class AppLovinSdk {
	private static final Map<Context, AppLovinSdk> sInstances = new WeakHashMap<>();

	private final AppLovinAdService mAdService = new AppLovinAdService();

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
		getInstance(context);
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		Context application = context.getApplicationContext();
		AppLovinSdk sdk = sInstances.get(application);
		if (sdk == null) {
			sdk = new AppLovinSdk();
			sInstances.put(application, sdk);
		}
		return sdk;
	}

	public AppLovinAdService getAdService() {
		return mAdService;
	}
}
