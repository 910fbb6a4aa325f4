// Stand-in for com.android.billingclient.api.BillingFlowParams (Google Play Billing Library, not
// here): the SKU to buy and the obfuscated account id the purchase will carry.
package com.android.billingclient.api;

public final class BillingFlowParams {
	private SkuDetails skuDetails;
	private String obfuscatedAccountId;

	private BillingFlowParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getSku() {
		return skuDetails == null ? null : skuDetails.getSku();
	}

	/**
	 * No subscription is replaced here, so there is no old SKU.
	 */
	public String getOldSku() {
		return null;
	}

	String getObfuscatedAccountId() {
		return obfuscatedAccountId;
	}

	public static final class Builder {
		private final BillingFlowParams params = new BillingFlowParams();

		private Builder() {
		}

		public Builder setSkuDetails(SkuDetails skuDetails) {
			params.skuDetails = skuDetails;
			return this;
		}

		public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
			params.obfuscatedAccountId = obfuscatedAccountId;
			return this;
		}

		public BillingFlowParams build() {
			return params;
		}
	}
}
