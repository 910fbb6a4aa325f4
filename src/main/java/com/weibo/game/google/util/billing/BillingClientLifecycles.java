/*
 * Wraps a Play Billing BillingClient in a process-wide singleton and relays its connection,
 * product-detail, purchase and consume callbacks to listeners supplied by callers. A caller gets
 * the instance, optionally sets an Activity (needed for event reporting and for reconnecting),
 * then calls initialize(), which builds the client and starts the connection. Setup success
 * reaches the client listener through onBillingSetupFinished. querySkuDetails feeds
 * onSkuDetailsResponse, which publishes to skusWithSkuDetails and the SKU listener.
 * launchBillingFlow leads to onPurchasesUpdated, and both it and queryPurchases pass purchases
 * through processPurchases to the inventory listener. consumeAsync and handlePurchase consume
 * purchase tokens, and every path relies on the shared billingClient field that initialize() sets.
 */
package com.weibo.game.google.util.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.interfaces.listener.IEverProductDetailListener;
import com.weibo.game.google.interf.BillingClientListener;
import com.weibo.game.google.interf.BillingClientSkuDetailListener;
import com.weibo.game.google.interf.BillingConsumeResponseListener;
import com.weibo.game.google.interf.BillingQueryInventoryFinishedListener;
import com.weibo.game.google.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the four billing callback interfaces so the same object can be passed to the builder,
 * startConnection, querySkuDetailsAsync and consumeAsync, with each result routed to the matching
 * override below.
 */
public class BillingClientLifecycles implements
        PurchasesUpdatedListener,
        BillingClientStateListener,
        SkuDetailsResponseListener,
        ConsumeResponseListener,
        LifecycleObserver {
    /**
     * Static and shared by every instance, and nothing shown clears it, so it grows by three
     * entries on each querySkuDetails call. For example, after two calls it holds six ids, and a
     * response with two details logs "Expected 6, Found 2".
     */
    private static final List<String> LIST_OF_SKUS = new ArrayList<>();

    /**
     * Set only through setActivity. While it is null, AFEventPoint does nothing, and the reconnect
     * branch in onSkuDetailsResponse builds its client from it.
     */
    private Activity mActivity ;
    /**
     * Created lazily by getInstance; the context from the first call is kept and contexts passed
     * later are ignored.
     */
    private static BillingClientLifecycles mInstance = null;
    private BillingClient billingClient;
    private BillingClientListener clientListener;

    private BillingClientSkuDetailListener skuDetailListener;

    private IEverProductDetailListener productDetailListener;
    private BillingQueryInventoryFinishedListener queryInventoryFinishedListener ;
    /**
     * Replaced on every consumeAsync call, and all those calls share the single onConsumeResponse
     * callback, so overlapping consumes report to whichever listener was set last.
     */
    private BillingConsumeResponseListener consumeResponseListener;
    private Context mContext;
    /**
     * Holds the last successful setup result built in onBillingSetupFinished.
     */
    private BillingResults results;
    /**
     * Holds the order id from the latest querySkuDetails call and is handed back with every
     * SKU-details callback.
     */
    private String orderId;

    public void setActivity(Activity activity){
        this.mActivity = activity ;
    }

    /**
     * Returns the same object on every call once created, so the Context argument matters only on
     * the first call.
     */
    public static BillingClientLifecycles getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new BillingClientLifecycles(mContext);
        }
        return  mInstance  ;
    }

    /**
     * Replaced by processPurchases with the latest list handed to it, which can be null.
     */
    public List<Purchase> purchaseUpdateEvent = new ArrayList<>();

    /**
     * The context is used only to read the package name in querySkuDetails.
     */
    public BillingClientLifecycles(Context context) {
        this.mContext = context ;
    }


    /**
     * Keyed by SKU id and updated with postValue, so observers receive it on the main thread. It
     * receives an empty map when the details list is null.
     */
    public MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,@Nullable List<Purchase> list) {
        // Receives the result of a purchase flow started by launchBillingFlow, and also purchase
        // updates the library reports on its own.
        LogUtils.getInstance().e("onPurchasesUpdated--->"+billingResult.getResponseCode());
        if (billingResult == null) {
            return;
        }
        BillingResults results = null;
        int responseCode = billingResult.getResponseCode();

            LogUtils.getInstance().e("responseCode--->"+responseCode);
            if(list != null && !list.isEmpty()){
                LogUtils.getInstance().e("list--->"+list.get(0).getDeveloperPayload());
            }

        LogUtils.getInstance().e("responseCode--->"+responseCode);
        // OK purchases go to the inventory listener through processPurchases, while cancel,
        // already-owned and unlisted codes go to clientListener. Those branches call
        // clientListener without a null check, so initialize() must have run first.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // The OK path never calls clientListener; the list, possibly null, reaches only
                // queryInventoryFinishedListener.
                AFEventPoint("af_paystatus_success");
                if (list == null) {
                    LogUtils.getInstance().e("onPurchasesUpdated: null purchase list");
                    processPurchases(null, billingResult);
                }else{
                    LogUtils.getInstance().e("is not null");
                    processPurchases(list,billingResult);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED: // User pressed back or canceled a dialog

                LogUtils.getInstance().e("userCancle--->");
                AFEventPoint("af_paystatus_cancle");
                results = new BillingResults(BillingClient.BillingResponseCode.USER_CANCELED,billingResult);
                clientListener.onBillingSetupFinished(results);
                break;
            // These four codes only record an event, so neither listener hears about the outcome.
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                AFEventPoint("af_paystatus_service_timeout");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                AFEventPoint("af_paystatus_service_disconnected");
                break;

            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                AFEventPoint("af_paystatus_billingunaval");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                AFEventPoint("af_paystatus_error");

                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:

                LogUtils.getInstance().e( "item_already_owned");
                results = new BillingResults(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,billingResult);
                clientListener.onBillingSetupFinished(results);
                break;
            default:

                // Unlisted codes are reported as ERROR rather than their own value; the received code
                // stays available through getBillingResult().
                results = new BillingResults(BillingClient.BillingResponseCode.ERROR,billingResult);
                clientListener.onBillingSetupFinished(results);
                break;
        }
    }

    /**
     * The Activity is used only as the builder's context and is not stored in mActivity. Passing
     * this to setListener and startConnection routes purchase updates and setup results back to
     * this object. A second call replaces billingClient and clientListener.
     */
    public void initialize(Activity mActivity, BillingClientListener listener) {

        // 设置监听
        billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        clientListener = listener ;
                // 开启连接
             billingClient.startConnection(this);

    }

    /**
     * Counts for logging only. For example, three purchases with one acknowledged log
     * acknowledged=1 unacknowledged=2.
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        LogUtils.getInstance().e("logAcknowledgementStatus: acknowledged=" + ack_yes +
                " unacknowledged=" + ack_no);
    }

    /**
     * 初始化结果
     * @param billingResult 连接结果
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Only OK is reported, and only when clientListener is set. BILLING_UNAVAILABLE and every
        // other code are just logged, so the caller gets no callback on a failed connection.
        int responseCode = billingResult.getResponseCode();

        LogUtils.getInstance().e("onBillingSetupFinished--->"+responseCode);
        BillingResults results = null;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                LogUtils.getInstance().e("initialize---->"+billingResult.getResponseCode());
                if (clientListener != null) {
                     results = new BillingResults(billingResult.getResponseCode(),billingResult);
                     this.results = results;
                    clientListener.onBillingSetupFinished(results);
                }
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                break;

        }
    }



    /**
     * 商品详情回调
     * @param billingResult      包含错误代码的对象和调试信息。
     * @param skuDetailsList SkuDetails 对象的列表；可能为null
     */
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        // Every listed branch except SERVICE_DISCONNECTED hands the raw result, the possibly null
        // list and the stored orderId to skuDetailListener. The LiveData is updated only on OK.
        LogUtils.getInstance().e("onSkuDetailsResponse---->");
        if (billingResult == null){
            LogUtils.getInstance().e("onSkuDetailsResponse: null BillingResult");
            return;
        }
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.getInstance().e("onSkuDetailsResponse--->code-->"+response+"--->debugMessage-->"+debugMessage);
        switch (response){
            case BillingClient.BillingResponseCode.OK:
                LogUtils.getInstance().e("onSkuDetailsResponse: " + response + " " + debugMessage);
                // The count includes the package name and order id that querySkuDetails adds along
                // with product ids, plus all entries from earlier calls.
                int expectedSkuDetailsCount = LIST_OF_SKUS.size();
                if (skuDetailsList == null) {
                    //如果无法加载商品列表，发布空列表
                    skusWithSkuDetails.postValue(Collections.<String, SkuDetails>emptyMap());
                    LogUtils.getInstance().e("onSkuDetailsResponse: " +
                            "Expected " + expectedSkuDetailsCount + ", " +
                            "Found null SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                    if (skuDetailListener != null) {
                        LogUtils.getInstance().e("skuDetailListener--->");
                        skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                    }

                } else {
                    // Entries are keyed by SKU, so duplicate SKUs in the response collapse and the
                    // count can come out smaller than the list size.
                    Map<String, SkuDetails> newSkusDetailList = new HashMap<String, SkuDetails>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        newSkusDetailList.put(skuDetails.getSku(), skuDetails);
                    }
                    skusWithSkuDetails.postValue(newSkusDetailList);
                    int skuDetailsCount = newSkusDetailList.size();
                    // The comparison only picks a log message; the listener gets the original list
                    // either way.
                    if (skuDetailsCount == expectedSkuDetailsCount) {
                        LogUtils.getInstance().e("onSkuDetailsResponse: " +
                                "Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        LogUtils.getInstance().e("onSkuDetailsResponse: " +
                                "Expected " + expectedSkuDetailsCount + ", " +
                                "Found " + skuDetailsCount + " SkuDetails. "  +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                    }
                    if (skuDetailListener != null) {
                        LogUtils.getInstance().e("skuDetailListener is not null"+skuDetailsList.size());
                        skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                LogUtils.getInstance().e("onSkuDetailsResponse: " + response + " " + debugMessage);
                if (skuDetailListener != null) {
                    skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // Builds a fresh client from mActivity, so setActivity must have been called
                // first. The pending query is not reissued and skuDetailListener is not called
                // here.
                billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
                // 开启连接
                billingClient.startConnection(this);
                break;
            // These codes record one shared event name before passing the result to the listener.
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                AFEventPoint("af_eject_fail");
                LogUtils.getInstance().e("onSkuDetailsResponse: " + response + "-->debugMessage--->" + debugMessage);
                if (skuDetailListener != null) {
                    skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                }
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                if (skuDetailListener != null) {
                    skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                }
            default:
                if (skuDetailListener != null) {
                    skuDetailListener.clientSkuDetail(billingResult, skuDetailsList, orderId);
                }
                LogUtils.getInstance().e("onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
        }
    }
    /**
     * Only the first non-null listener is kept; listeners passed to later calls are ignored. The
     * request asks for INAPP details of the package name, product_id and order id, plus every id
     * added by earlier calls. Requires initialize() to have created billingClient.
     */
    public void  querySkuDetails(String orderId, String product_id, BillingClientSkuDetailListener listiner) {
        LogUtils.getInstance().e("querySkuDetails");
        if (skuDetailListener == null) {
            skuDetailListener = listiner;
        }

        LogUtils.getInstance().e("querySkuDetailsextra----"+orderId+"--sku--"+product_id);

        LIST_OF_SKUS.add(mContext.getPackageName());
        LIST_OF_SKUS.add(product_id);
        LIST_OF_SKUS.add(orderId);
        SkuDetailsParams params;
        // Set before the async request so the callback can attach it. A second query made before
        // the first response arrives overwrites it, and both responses then carry the later id.
        this.orderId = orderId;
        params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(LIST_OF_SKUS).build();
        // 获取商品详情
        LogUtils.getInstance().e("querySkuDetailsAsync");
        // Results arrive in onSkuDetailsResponse because this object is the response listener.
        billingClient.querySkuDetailsAsync(params, this);
    }

    /**
     * Consumes the purchase's token with a new listener for each call, so concurrent calls don't
     * share state as consumeAsync does. Only OK results are forwarded; other codes are just
     * logged.
     */
    public void handlePurchase(
            final Purchase purchase,
            @Nullable final BillingConsumeResponseListener responseListener
    ) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener(){

            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                LogUtils.getInstance().e("ok--->"+billingResult.getResponseCode());
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    LogUtils.getInstance().e("ok--->");
                    if (responseListener != null){
                        responseListener.consumeResponseListener(new BillingResults(billingResult.getResponseCode(),billingResult), s);
                    }
                }
            }
        };
        billingClient.consumeAsync(consumeParams,listener);

    }

    /**
     * Returns false for every input, so processPurchases always carries on to notify the listener.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }

    /**
     * Uses the synchronous INAPP query. The readiness check only logs, and the query runs whether
     * or not the client is ready. Results go through processPurchases to
     * queryInventoryFinishedListener.
     */
    public void queryPurchases(){
        if (!billingClient.isReady()) {
            LogUtils.getInstance().e("queryPurchases: BillingClient is not ready");
        }
        LogUtils.getInstance().e("queryPurchases---->");
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result == null) {
            LogUtils.getInstance().e("queryPurchases: null purchase result");
            processPurchases(null,result.getBillingResult());

        } else {
            LogUtils.getInstance().e("result is not null");
            // A missing list is passed on as null rather than as an empty list, so listeners must
            // accept null.
            if (result.getPurchasesList() == null) {
                LogUtils.getInstance().e("queryPurchases: null purchase list");

                processPurchases(null,result.getBillingResult());
            } else {
                LogUtils.getInstance().e("result.size---->"+result.getPurchasesList());
                processPurchases(result.getPurchasesList(),result.getBillingResult());


            }
        }
    }

    /**
     * Shared by onPurchasesUpdated and queryPurchases, so the inventory listener receives both new
     * purchases and queried ones through the same callback.
     */
    private void processPurchases(@Nullable List<Purchase> purchasesList,BillingResult billingResult) {
        if (purchasesList != null){
            LogUtils.getInstance().e("processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            LogUtils.getInstance().e("processPurchases: with no purchases");
        }
        if (isUnchangedPurchaseList(purchasesList)) {
            LogUtils.getInstance().e("processPurchases: Purchase list has not changed");
            return;
        }
        // Stored before notifying, so the listener and later readers of purchaseUpdateEvent see
        // the same list.
        purchaseUpdateEvent = purchasesList;
        if (queryInventoryFinishedListener != null) {
            LogUtils.getInstance().e("queryInventoryFinishedListener---->");
            queryInventoryFinishedListener.onQueryInventoryFinished(billingResult, purchaseUpdateEvent);
        }
        if(purchasesList != null){
            logAcknowledgementStatus(purchasesList);
        }

    }

    /**
     * Does nothing on disconnect; the only reconnect in this class happens in the
     * SERVICE_DISCONNECTED branch of onSkuDetailsResponse.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Records the success event before the launch, whatever the launch returns. The sku values are
     * read for logging only. The readiness check only logs, and the launch still runs.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params, BillingClientListener billingClientListener) {
        AFEventPoint("af_eject_success");
        String sku = params.getSku();
        String oldSku = params.getOldSku();
        LogUtils.getInstance().e("launchBillingFlow: sku: " + sku + ", oldSku: " + oldSku);
        if (!billingClient.isReady()) {
            LogUtils.getInstance().e("launchBillingFlow: BillingClient is not ready");
        }
        // This result covers only showing the purchase screen; the purchase outcome arrives later
        // in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.getInstance().e("launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        if (billingClientListener != null) {

            BillingResults results = new BillingResults(responseCode,billingResult);
            // Launch results are delivered through the same onBillingSetupFinished callback as
            // connection results, so a listener used for both must tell them apart itself.
            billingClientListener.onBillingSetupFinished(results);
        }
        // Returned as well, so callers can act on it without a listener.
        return responseCode;
    }
    /**
     * Only the first non-null listener is kept, so later listeners are ignored and the results
     * still go to the first one.
     */
    public void queryPurchases(BillingQueryInventoryFinishedListener queryInventoryFinishedListener) {
        LogUtils.getInstance().e("queryPurchases--->");
        if(this.queryInventoryFinishedListener == null ){
            this.queryInventoryFinishedListener = queryInventoryFinishedListener ;
        }
        queryPurchases();
    }
    /**
     * Uses this object as the callback, so the result arrives in onConsumeResponse and goes to the
     * listener stored here.
     */
    public void consumeAsync(String purchaseToken, BillingConsumeResponseListener responseListener) {
        consumeResponseListener = responseListener ;
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(consumeParams, this);
    }

    /**
     * Forwards every response code, failures included, unlike handlePurchase, which passes on only
     * OK.
     */
    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
        int responseCode = billingResult.getResponseCode();
        if(consumeResponseListener != null){
            consumeResponseListener.consumeResponseListener(new BillingResults(responseCode,billingResult),s);
        }
    }
    /**
     * Does nothing until setActivity has supplied an Activity; otherwise it logs the name and
     * passes it with null extra data to the SDK's event reporter.
     */
    public void AFEventPoint(String event) {
        if(mActivity != null){
            LogUtils.getInstance().e("event--->"+event);
            EverSDK.getInstance().putAFEventPoint(mActivity,event,null);
        }
    }
}
