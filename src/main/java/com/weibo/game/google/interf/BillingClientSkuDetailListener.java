/*
 * Callback for a SKU details query, giving the billing result, the details list and the order id
 * that was passed into the query.
 */
package com.weibo.game.google.interf;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingClientSkuDetailListener {
    void clientSkuDetail(BillingResult billingResult, List<SkuDetails> skuDetailsList, String orderId);
}
