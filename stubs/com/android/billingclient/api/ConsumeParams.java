// Stand-in for com.android.billingclient.api.ConsumeParams (Google Play Billing Library, not
// here): the token of the purchase to consume.
package com.android.billingclient.api;

public final class ConsumeParams {
	private String purchaseToken;

	private ConsumeParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public static final class Builder {
		private final ConsumeParams params = new ConsumeParams();

		private Builder() {
		}

		public Builder setPurchaseToken(String purchaseToken) {
			params.purchaseToken = purchaseToken;
			return this;
		}

		public ConsumeParams build() {
			return params;
		}
	}
}
