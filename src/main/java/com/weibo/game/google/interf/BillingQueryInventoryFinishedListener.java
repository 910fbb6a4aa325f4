/*
 * Callback receiving a billing result and a list of purchases, as delivered by queryPurchases.
 */
package com.weibo.game.google.interf;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingQueryInventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, List<Purchase> purchases);
}
