// Stand-in for com.android.billingclient.api.SkuDetailsParams (Google Play Billing Library, not
// here): the SKUs, of one type, whose details are asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
	private String skuType;
	private List<String> skusList = new ArrayList<>();

	private SkuDetailsParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	List<String> getSkusList() {
		return skusList;
	}

	public static final class Builder {
		private final SkuDetailsParams params = new SkuDetailsParams();

		private Builder() {
		}

		public Builder setType(String type) {
			params.skuType = type;
			return this;
		}

		/**
		 * The list is copied, so later changes to the caller's list do not reach the query.
		 */
		public Builder setSkusList(List<String> skusList) {
			params.skusList = new ArrayList<>(skusList);
			return this;
		}

		public SkuDetailsParams build() {
			return params;
		}
	}
}
