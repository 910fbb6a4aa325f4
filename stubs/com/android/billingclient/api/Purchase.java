// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library, not here): a
// purchase of one SKU with its token and the obfuscated account id of its billing flow. Nothing
// here acknowledges a purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	private final String sku;
	private final String purchaseToken;
	private final AccountIdentifiers accountIdentifiers;

	Purchase(String sku, String purchaseToken, String obfuscatedAccountId) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
		this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public AccountIdentifiers getAccountIdentifiers() {
		return accountIdentifiers;
	}

	/**
	 * No payload is set by a billing flow any more, so it is empty.
	 */
	public String getDeveloperPayload() {
		return "";
	}

	/**
	 * Always false in this stub, unlike the Play Billing Library, where it tells whether the
	 * purchase has been acknowledged.
	 */
	public boolean isAcknowledged() {
		return false;
	}

	public static class PurchasesResult {
		private final BillingResult billingResult;
		private final List<Purchase> purchasesList;

		PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
			this.billingResult = billingResult;
			this.purchasesList = purchasesList;
		}

		public BillingResult getBillingResult() {
			return billingResult;
		}

		public List<Purchase> getPurchasesList() {
			return purchasesList;
		}
	}
}
