// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK, not here), for
// running the project here: which adapter served a loaded ad. The stand-in serves every ad
// itself, as the AdMob network.
package com.google.android.gms.ads;

public class ResponseInfo {
	public static final ResponseInfo ADMOB = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");

	private final String mAdapterClassName;

	private ResponseInfo(String adapterClassName) {
		mAdapterClassName = adapterClassName;
	}

	public String getMediationAdapterClassName() {
		return mAdapterClassName;
	}
}
