// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK, not here), for running the project here: the status of each adapter, by class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
	private final Map<String, AdapterStatus> mAdapterStatusMap;

	public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
		mAdapterStatusMap = adapterStatusMap;
	}

	public Map<String, AdapterStatus> getAdapterStatusMap() {
		return mAdapterStatusMap;
	}
}
