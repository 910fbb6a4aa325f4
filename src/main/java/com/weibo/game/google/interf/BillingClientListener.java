/*
 * Single-method callback that receives a BillingResults; launchBillingFlow calls use it to report
 * the flow's result.
 */
package com.weibo.game.google.interf;

import com.weibo.game.google.util.billing.BillingResults;

public interface BillingClientListener {


    void onBillingSetupFinished(BillingResults result);

}
