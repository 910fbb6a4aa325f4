// Stand-in for com.android.billingclient.api.AccountIdentifiers (Google Play Billing Library, not
// here): the obfuscated account id the billing flow gave a purchase.
package com.android.billingclient.api;

public final class AccountIdentifiers {
	private final String obfuscatedAccountId;

	AccountIdentifiers(String obfuscatedAccountId) {
		this.obfuscatedAccountId = obfuscatedAccountId;
	}

	public String getObfuscatedAccountId() {
		return obfuscatedAccountId;
	}
}
