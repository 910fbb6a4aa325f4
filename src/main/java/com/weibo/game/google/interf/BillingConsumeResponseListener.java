/*
 * Callback receiving a BillingResults together with a text message.
 */
package com.weibo.game.google.interf;

import com.weibo.game.google.util.billing.BillingResults;

public interface BillingConsumeResponseListener {
    void consumeResponseListener(BillingResults result, String msg);
}
