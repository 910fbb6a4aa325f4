/*
 * Runs a Google Play purchase for a game order: pay requests a server order, saves which product
 * that order is for, and asks the billing lifecycle helper for SKU details, after which
 * skuDetailListener picks the matching SKU and launches the billing flow. State passes through
 * fields: pay sets act, cporderId and everOrder, which the listener reads later, so pay must run
 * before any SKU callback arrives. Outcomes go to the IEverPaymentListener given to
 * setPayListener: cancel and failure are reported here, and an already-owned item hands off to
 * GoogleCombineGeneralApi's purchase query. A SHA-256 hex digest helper sits alongside.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.http.PayAuthCodeRequest;
import com.weibo.game.eversdk.http.PayOrderRequest;
import com.weibo.game.eversdk.impl.DefaultEverPaymentListener;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.google.interf.BillingClientListener;
import com.weibo.game.google.interf.BillingClientSkuDetailListener;
import com.weibo.game.google.util.EnjoyPreferenceSava;
import com.weibo.game.google.util.LogUtils;
import com.weibo.game.google.util.billing.BillingClientLifecycles;
import com.weibo.game.google.util.billing.BillingResults;
import com.weibo.game.network.other.ErrorObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class GoogleCombinePayApi implements IEverPay {
    /**
     * Holds the last instance built, because the constructor stores each new object here;
     * getInstance returns whichever was created most recently.
     */
    private static GoogleCombinePayApi googleCombinePayApi;
    private Activity act;
    public String cporderId;
    /**
     * Receives payment outcomes until setPayListener replaces it.
     */
    public IEverPaymentListener listener = new DefaultEverPaymentListener();
    private AdvertisingIdClient.Info adInfo;
    private PayOrderRequest request = null;

    public GoogleCombinePayApi() {
        googleCombinePayApi = this;
    }

    public static synchronized GoogleCombinePayApi getInstance() {
        if (googleCombinePayApi == null) {
            return new GoogleCombinePayApi();
        } else {
            return googleCombinePayApi;
        }
    }

    /**
     * Creates the order request on first use and reuses that one object afterwards;
     * getPayAuthOrderRequest follows the same pattern.
     */
    private PayOrderRequest getPayOrderRequest() {
        if (request == null) {
            request = new PayOrderRequest();
        }
        return request;
    }

    private PayAuthCodeRequest authRequest = null;

    private PayAuthCodeRequest getPayAuthOrderRequest() {
        if (authRequest == null) {
            authRequest = new PayAuthCodeRequest();
        }
        return authRequest;
    }

    @Override
    public void pay(Activity act, GameUser user, GameProduct product) {
        EverSDK.getInstance().putAFEventPoint(act, "af_payevent", null);
        this.act = act;
        cporderId = product.getOrderId();
        String pt = product.getPt();
        String productId = product.getProductId();
        // payType is concatenated into a string, so its initial 0 is sent as "0"; the response
        // listener is constructed with act.
        getPayOrderRequest().getgoogleOrder(GameInfo.getCurrentEverUser(), cporderId, pt, payType + "", productId, new SinaGameUIHttpListener<EverOrder>(act) {
            @Override
            public void onFailure(ErrorObject errorObject) {
                super.onFailure(errorObject);
                // A failed server order reports the game's cporderId and the error text, and no
                // billing call is made.
                GoogleCombinePayApi.this.listener.onPayFailed(cporderId, errorObject.getError());
                EverSDK.getInstance().putAFEventPoint(act, "af_getOrder_fail", null);

            }

            @Override
            public void onSuccess(EverOrder everOrder) {
                super.onSuccess(everOrder);
                // Kept so skuDetailListener can fall back to the server's product id when the
                // saved mapping is empty.
                GoogleCombinePayApi.this.everOrder = everOrder;
                EverSDK.getInstance().putAFEventPoint(act, "af_getOrder_success", null);
                LogUtils.getInstance().e("success--->");
                try {
                    // Maps the server order id to the game's product id, because the SKU callback
                    // only receives the order id back and reads the product from this entry.
                    EnjoyPreferenceSava.saveString(act, GoogleCombinePayApi.this.everOrder.getOrderID(), product.getProductId());
                    LogUtils.getInstance().e("productId---" + GoogleCombinePayApi.this.everOrder.getProduct_id());
                    BillingClientLifecycles.getInstance(act).querySkuDetails(GoogleCombinePayApi.this.everOrder.getOrderID(), product.getProductId(), skuDetailListener);
                } catch (Exception e) {
                    // Errors here are only logged; the payment listener gets no callback on this
                    // path.
                    LogUtils.getInstance().e("e-----" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    public EverOrder everOrder;


    ContentValues contentValues;
    int payType = 0;
    String TradeSeq = "";
    public String AuthCode = "";

    /**
     * Reads the "tankkey" entry from the activity's private preferences; act is set only by pay,
     * so pay must have run first.
     */
    String loadData() {
        SharedPreferences sharedPreferences = act.getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getString("tankkey", "");
    }

    /**
     * Searches the configured goods in order for an entry whose CP product id equals the argument
     * and returns its Google product id; the first match wins, and a fixed id is returned when
     * nothing matches.
     */
    private String getProductIdByAmount(String amount) {
        for (GoogleGoods good : GoogleMobileConfig.getInstance().getGoods()) {
            if (good.getCpProductId().equals(amount)) {
                Log.i("pay", "name:" + good.getName());
                return good.getGoogleProduceId();
            }
        }
        return "1244001002";
    }

    private BillingClientSkuDetailListener skuDetailListener = new BillingClientSkuDetailListener() {
        @Override
        public void clientSkuDetail(BillingResult billingResult, List<SkuDetails> skuDetail, String order) {
            // An empty or null list ends the flow here as a failure of the game's order.
            if (skuDetail == null || skuDetail.size() <= 0) {
                listener.onPayFailed(cporderId, "no sku details");
                return;
            }
            LogUtils.getInstance().e("skuDetail.size--->" + skuDetail.size() + "order---" + order);
            // Looks up the product that pay's onSuccess saved for this order.
            String productId = EnjoyPreferenceSava.readString(act, order);
            LogUtils.getInstance().e("productId---" + productId);

            // Falls back to the product id from the last server order when no saved entry exists.
            if (TextUtils.isEmpty(productId) && everOrder != null) {
                productId = everOrder.getProduct_id();
            }
            SkuDetails skuDetails = null;
            // The loop has no break, so if two SKUs share the id the later one is used; with none
            // matching, skuDetails stays null.
            for (int i = 0; i < skuDetail.size(); i++) {
                if (skuDetail.get(i).getSku().equals(productId)) {
                    skuDetails = skuDetail.get(i);
                }
            }
            if (skuDetails == null) {
                listener.onPayFailed(cporderId, "sku not found");
                return;
            }

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(order)
                    .setSkuDetails(skuDetails)
                    .build();
            BillingClientLifecycles.getInstance(act).launchBillingFlow(act, billingFlowParams, new BillingClientListener() {
                @Override
                public void onBillingSetupFinished(BillingResults result) {
                    LogUtils.getInstance().e("billingResult-->" + result.getmResponse());
                    // A null result is reported with an empty order id and an empty message.
                    if (result == null) {
                        listener.onPayFailed("", "");
                        return;
                    }
                    // OK triggers no listener call here.
                    if (result.getmResponse() == BillingClient.BillingResponseCode.OK) {

                    } else {
                        if (result.getmResponse() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            // An already-owned item starts a purchase query whose results go to
                            // GoogleCombineGeneralApi's inventory listener instead of being
                            // reported as a failure.
                            BillingClientLifecycles.getInstance(act).queryPurchases(GoogleCombineGeneralApi.getInstance().queryInventoryFinishedListener);
                        } else if (result.getmResponse() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            LogUtils.getInstance().e("cancle---->");
                            listener.onPayCancel(cporderId);
                        } else {
                            // Any other code goes in the order id slot in place of cporderId:
                            // response code 6, for example, gives onPayFailed("6", debug message).
                            listener.onPayFailed("" + result.getBillingResult().getResponseCode(), result.getBillingResult().getDebugMessage());
                        }
                    }
                    return;
                }
            });


        }
    };


    @Override
    public void setPayListener(IEverPaymentListener listener) {
        // Later outcomes, including those of a flow already started, reach this listener because
        // the callbacks read the field when they fire.
        this.listener = listener;
        LogUtils.getInstance().e("listener==" + listener);
    }


    /**
     * Builds "36" followed by 13 digits, each the last digit of a Build field's length; a
     * six-character BRAND contributes 6 and a twelve-character MODEL contributes 2, so the result
     * has 15 characters.
     */
    private String getCustomerID() {
        return "36" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
    }


    /**
     * SHA-256 摘要，返回16进制字符串
     */
    public String Encrypt(String keyStr) {
        String cipherText = "";
        // Encodes with the platform default charset, which on Android is UTF-8.
        byte[] byteKey = keyStr.getBytes();
        try {
            MessageDigest mSha256 = MessageDigest.getInstance("SHA-256");//创建一个提供信息摘要算法的对象，初始化为SHA-256算法的对象

            mSha256.update(byteKey);

            byte[] bs = mSha256.digest(); //完成哈希散列计算后，返回为摘要消息

            cipherText = bytes2Hex(bs);//注意此处是hash散列运算后的密文并非单纯的明文加密，有可能明文不同密文相同。

            if (cipherText != null) {
                Log.e("Encrypt", cipherText);
            } else {
                Log.e("Encrypt", "NULL");
            }

        } catch (NoSuchAlgorithmException e) {
            // Returns null only when SHA-256 is unavailable; otherwise the result is 64 hex
            // characters for the 32-byte digest.
            return null;
        }

        return cipherText;

    }

    /**
     * 将字节数组转换为16进制字符串
     *
     * @param bts 数据源
     * @return 16进制字符串
     */
    public String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF treats the byte as unsigned, so byte -1 becomes "ff" rather than a
            // sign-extended value; byte 10 gives "a", which is padded below to "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        // Lowercase hex, two characters per input byte.
        return des;
    }


}
