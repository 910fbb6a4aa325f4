/*
 * Connects the Play billing client and finishes every purchase it reports by checking the order
 * with the game server and then consuming it. initSDK must run first: it stores the activity that
 * the later billing calls and HTTP listeners use, and it registers billingClientListener. An OK
 * setup result reports init success and queries the purchases the store holds. Each purchase from
 * that query goes through queryInventoryFinishedListener to finishPurchase. Every outcome is sent
 * to the listener of the GoogleCombinePayApi singleton, which is read when the result arrives, so
 * results go to whatever listener that instance holds at that moment.
 */
package com.weibo.game.google.api;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.http.QueryOrderRequest;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.google.interf.BillingClientListener;
import com.weibo.game.google.interf.BillingConsumeResponseListener;
import com.weibo.game.google.interf.BillingQueryInventoryFinishedListener;
import com.weibo.game.google.util.LogUtils;
import com.weibo.game.google.util.billing.BillingClientLifecycles;
import com.weibo.game.google.util.billing.BillingResults;
import com.weibo.game.network.other.ErrorObject;

import java.util.List;

/**
 * Google Play system path: initSDK connects the billing client and then finishes the purchases
 * the store still holds. A purchase is finished when the server confirms its order as paid: it is
 * consumed and the game is told through GoogleCombinePayApi's listener.
 */
public class GoogleCombineGeneralApi extends DefaultEverSystem {
    /**
     * Set by every constructor call, so it always refers to the most recently built instance.
     */
    private static GoogleCombineGeneralApi googleCombineGeneralApi;
    private Activity act;

    public GoogleCombineGeneralApi() {
        googleCombineGeneralApi = this;
    }

    /**
     * As in GoogleCombinePayApi, the constructor registers the instance, so the one the factory
     * builds is the one returned here.
     */
    public static synchronized GoogleCombineGeneralApi getInstance() {
        if (googleCombineGeneralApi == null) {
            return new GoogleCombineGeneralApi();
        } else {
            return googleCombineGeneralApi;
        }
    }

    @Override
    public void initSDK(Activity activity) {
        super.initSDK(activity);
        // Kept for the billing lookups and the HTTP listener in the callbacks below, which run
        // after initSDK has returned.
        this.act = activity;
        try {
            BillingClientLifecycles.getInstance(activity).setActivity(activity);
            BillingClientLifecycles.getInstance(activity).initialize(activity, billingClientListener);
        } catch (Exception e) {
            LogUtils.getInstance().e("initSDK--->" + e.toString());
            // Any exception from the billing helper becomes an init failure carrying the exception
            // text, and no purchase query runs.
            systemListener.onInitFailed(e.toString());
        }
    }

    /**
     * Receives the connection result (only OK arrives) and, later, the purchase updates that are
     * not OK: those come from a billing flow, so they are payment outcomes.
     */
    private BillingClientListener billingClientListener = new BillingClientListener() {
        @Override
        public void onBillingSetupFinished(BillingResults result) {
            LogUtils.getInstance().e("billingClient--->" + result.getmResponse());
            GoogleCombinePayApi payApi = GoogleCombinePayApi.getInstance();
            // The response code picks the path. OK and ITEM_ALREADY_OWNED both query the held
            // purchases, but only OK reports init success. A cancel or any other code goes to the
            // pay listener with the cporderId that GoogleCombinePayApi holds at that moment.
            switch (result.getmResponse()) {
                case BillingClient.BillingResponseCode.OK:
                    systemListener.onInitSuccess();
                    // Purchases left unfinished by an earlier run are finished now.
                    BillingClientLifecycles.getInstance(act).queryPurchases(queryInventoryFinishedListener);
                    break;
                // An owned item means an earlier purchase was never consumed, so the held
                // purchases are queried and finished and no payment result is reported here.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    BillingClientLifecycles.getInstance(act).queryPurchases(queryInventoryFinishedListener);
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    payApi.listener.onPayCancel(payApi.cporderId);
                    break;
                default:
                    // The failure text is the billing result's debug message.
                    payApi.listener.onPayFailed(payApi.cporderId, result.getBillingResult().getDebugMessage());
                    break;
            }
        }
    };

    /**
     * Finishes each purchase found, whether it comes from a query or from a billing flow.
     */
    public BillingQueryInventoryFinishedListener queryInventoryFinishedListener = new BillingQueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, List<Purchase> purchases) {
            // A null list ends the call with nothing reported. An empty list does the same by
            // skipping the loop.
            if (purchases == null) {
                return;
            }
            // Each purchase starts its own server check. The checks are not ordered, and none
            // waits for another.
            for (Purchase purchase : purchases) {
                finishPurchase(purchase);
            }
        }
    };

    /**
     * The purchase's obfuscated account id is the server order id that GoogleCombinePayApi gave
     * the billing flow. The server checks the purchase token for that order; once it answers paid,
     * the purchase is consumed. A purchase found before any login stays with the store until the
     * next query.
     */
    private void finishPurchase(final Purchase purchase) {
        final String orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        LogUtils.getInstance().e("finishPurchase--->" + orderId + "--sku--" + purchase.getSku());
        EverUser user = GameInfo.getCurrentEverUser();
        // Returning here leaves the purchase unconsumed and tells the pay listener nothing.
        if (user == null) {
            LogUtils.getInstance().e("finishPurchase: no user logged in");
            return;
        }
        final GoogleCombinePayApi payApi = GoogleCombinePayApi.getInstance();
        // The check carries the user's token and UID, the order id and the purchase token. The
        // listener is built on the activity stored by initSDK.
        new QueryOrderRequest().queryOrder(user.getToken(), user.getUID(), orderId, purchase.getPurchaseToken(), new SinaGameUIHttpListener<EverOrderStatus>(act) {
            @Override
            public void onSuccess(final EverOrderStatus everOrderStatus) {
                super.onSuccess(everOrderStatus);
                // Consuming by purchase token removes the item from the store's owned list, so a
                // consumable product can be bought again.
                BillingClientLifecycles.getInstance(act).consumeAsync(purchase.getPurchaseToken(), new BillingConsumeResponseListener() {
                    @Override
                    public void consumeResponseListener(BillingResults result, String msg) {
                        LogUtils.getInstance().e("consume--->" + result.getmResponse());
                        if (result.getmResponse() == BillingClient.BillingResponseCode.OK) {
                            // Both outcomes report the game order id taken from the server's
                            // answer, not payApi.cporderId, so a purchase left over from an
                            // earlier run reports its own order.
                            payApi.listener.onPaySuccess(everOrderStatus.getCpOrderID());
                        } else {
                            payApi.listener.onPayFailed(everOrderStatus.getCpOrderID(), result.getBillingResult().getDebugMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorObject errorObject) {
                super.onFailure(errorObject);
                // The purchase is kept, so a later query tries it again.
                payApi.listener.onPayFailed(payApi.cporderId, errorObject.getError());
            }
        });
    }
}
