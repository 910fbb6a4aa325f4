// Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing Library, not here):
// the store's entry for one SKU.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;

	SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
