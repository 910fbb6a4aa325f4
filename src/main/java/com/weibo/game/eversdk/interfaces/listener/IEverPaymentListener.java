/*
 * Each callback carries the game's order id; only a failure also carries a reason.
 */
package com.weibo.game.eversdk.interfaces.listener;

/**
 * Receives payment results.
 */
public interface IEverPaymentListener {

    public void onPaySuccess(String orderId);

    public void onPayFailed(String orderId, String reason);

    public void onPayCancel(String orderId);
}
