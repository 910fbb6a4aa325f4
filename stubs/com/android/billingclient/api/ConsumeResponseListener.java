// Stand-in for com.android.billingclient.api.ConsumeResponseListener (Google Play Billing
// Library, not here): told the outcome of consuming the purchase with the given token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
