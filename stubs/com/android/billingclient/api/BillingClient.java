// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library, not
// here). It connects at once and sells every SKU it is asked about, unless a test's own call to
// setSells(false) says it sells none (no SKU details, as for unpublished products). The user does
// not pay: a billing flow answers USER_CANCELED unless a test's own call to setUserPays(true) says
// the user pays. A paid flow makes a purchase (the flow's obfuscated account id, a fresh token) that
// arrives through the PurchasesUpdatedListener and stays in queryPurchases until it is consumed.
// Every asynchronous answer is posted to the main Looper, as the real client answers there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class BillingClient {

	public static final class BillingResponseCode {
		public static final int SERVICE_TIMEOUT = -3;
		public static final int FEATURE_NOT_SUPPORTED = -2;
		public static final int SERVICE_DISCONNECTED = -1;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int SERVICE_UNAVAILABLE = 2;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_UNAVAILABLE = 4;
		public static final int DEVELOPER_ERROR = 5;
		public static final int ERROR = 6;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	/**
	 * The store's side: purchases made and not yet consumed, shared by every client as the
	 * device's Play store would be.
	 */
	private static final List<Purchase> OWNED = new ArrayList<>();
	private static volatile boolean userPays = false;
	private static volatile boolean sells = true;

	/**
	 * For tests: whether the user pays in the billing flows launched from now on.
	 */
	public static void setUserPays(boolean pays) {
		userPays = pays;
	}

	/**
	 * For tests: whether the store sells the SKUs asked about from now on.
	 */
	public static void setSells(boolean sell) {
		sells = sell;
	}

	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean ready = false;

	private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	/**
	 * The context is ignored and may be null; the library's build() throws
	 * IllegalArgumentException when no valid context was given.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		private Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Does nothing, and build() doesn't ask for it, whereas the library's build() throws
		 * unless pending purchases were enabled.
		 */
		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			if (listener == null) {
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			return new BillingClient(listener);
		}
	}

	public void startConnection(final BillingClientStateListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
		final List<SkuDetails> details = new ArrayList<>();
		for (String sku : new LinkedHashSet<>(params.getSkusList())) {
			if (sells) {
				details.add(new SkuDetails(sku));
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
			}
		});
	}

	/**
	 * ready is not checked: the library answers SERVICE_DISCONNECTED to a client whose connection
	 * isn't set up and shows the purchase screen on the activity, which is ignored here.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!userPays) {
			return new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase");
		}
		final Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString(),
				params.getObfuscatedAccountId());
		synchronized (OWNED) {
			OWNED.add(purchase);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<Purchase> purchases = new ArrayList<>();
				purchases.add(purchase);
				purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
			}
		});
		return new BillingResult(BillingResponseCode.OK, "");
	}

	/**
	 * skuType is ignored and readiness isn't checked, so every unconsumed purchase from every
	 * client comes back.
	 */
	public Purchase.PurchasesResult queryPurchases(String skuType) {
		synchronized (OWNED) {
			return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""),
					new ArrayList<>(OWNED));
		}
	}

	public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
		final String token = params.getPurchaseToken();
		boolean owned = false;
		synchronized (OWNED) {
			for (int i = 0; i < OWNED.size(); i++) {
				if (OWNED.get(i).getPurchaseToken().equals(token)) {
					OWNED.remove(i);
					owned = true;
					break;
				}
			}
		}
		final BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
				: new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeResponse(result, token);
			}
		});
	}
}
