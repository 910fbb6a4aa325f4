/*
 * setPayListener chooses who hears results, and pay starts one payment. The implementations shown
 * report through that listener, and pay itself returns nothing.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * Payment: pays a product for the game's order, reporting to the payment listener.
 */
public interface IEverPay {

    void pay(Activity ctx, GameUser user, GameProduct product);

    void setPayListener(IEverPaymentListener payListener);
}
