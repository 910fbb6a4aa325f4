/*
 * Starts the ad SDKs and then the ad data setup for one user. initAdSDK initializes Audience
 * Network, Google Mobile Ads and AppLovin. It then either binds the user with a network request on
 * a background thread or, by default, begins ad data setup straight away with the stored uid.
 * Success or failure is reported to the listener only from the Mobile Ads completion callback,
 * which reads the field when it fires, so a listener set too late misses the report.
 * InitAdListener parses the final ad data response.
 */
package com.weibo.game.ad.api;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.core.AdInit;
import com.weibo.game.ad.eversdk.core.AdUser;
import com.weibo.game.ad.eversdk.http.AdDataInitRequest;
import com.weibo.game.ad.eversdk.http.NetHelper;
import com.weibo.game.ad.eversdk.impl.DefaultAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.SpUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdSystemCombineGeneralApi extends DefaultAdEverSystem implements IAdEverSystem {
    private static AdSystemCombineGeneralApi instance;
    private static String TAG = "AdSystemCombineGeneralApi";
    private IAdEverSystemListener listener;
    private Context mContext;
    /**
     * 设置是否是微博出海的SDK
     */
    private boolean isExitSinaOverseasSDK = true;


    public AdSystemCombineGeneralApi() {
        instance = this;
    }


    @Override
    public void initAdSDK(Activity mContext, String appKey) {
        //IniFb
        AudienceNetworkAds.initialize(mContext);
        //init google
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogUtils.getInstance().e("completeListener--->");

                // A non-null status counts as success whatever the individual adapter states are;
                // those states are only logged.
                if (initializationStatus != null) {

                    if (listener != null) {
                        listener.initAdSuccess();
                    }

                    LogUtils.getInstance().e("initializationStatus-->" + initializationStatus.getAdapterStatusMap());
                    Map<String, AdapterStatus> map = initializationStatus.getAdapterStatusMap();
                    // Logs each adapter's description and latency; an empty map logs nothing.
                    for (String adapterClass : map.keySet()) {
                        AdapterStatus status = map.get(adapterClass);
                        LogUtils.getInstance().e(
                                String.format("Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.getDescription(), status.getLatency()));
                    }
                } else {
                    LogUtils.getInstance().e("status is null");

                    if (listener != null) {
                        listener.initAdFailed("");
                    }
                }
            }
        });
        //init AppLovin
        AppLovinSdk.initializeSdk(mContext);


        // With the flag false, the stored uid and token go to the bind request. Otherwise the
        // stored uid is passed straight to initAd with no network check.
        if (!isExitSinaOverseasSDK) {
            String uid = SpUtils.getUid(mContext, "uid", "");
            String token = SpUtils.getToken(mContext, "token", "");
            LogUtils.getInstance().e("uid--->" + uid);
            getUserMsg(appKey, token, uid, mContext);
        } else {
            //如果是微博出海的SDK，本地默认它登录完毕
            initAd(mContext, appKey, SpUtils.getUid(mContext, "uid", ""));
        }
    }

    @Override
    public void setAdSystemListener(IAdEverSystemListener listener) {
        this.listener = listener;
    }

    /**
     * 是否是微博出海
     *
     * @param isExitSinaOverseasSDK
     */
    @Override
    public void exitSinaOverseasSDK(boolean isExitSinaOverseasSDK) {
        super.exitSinaOverseasSDK(isExitSinaOverseasSDK);
        // This local copy decides the branch in initAdSDK, so the value must be set before that
        // call to take effect.
        this.isExitSinaOverseasSDK = isExitSinaOverseasSDK;
    }


    private void getUserMsg(String appKey, String accessToken, String uid, Activity mContext) {
        // The request, the parsing, the initAd call and the SpUtils writes all run on this new
        // thread rather than on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemDevice.initDevice(mContext);
                // Values are joined as given, so with no stored token and uid the query ends in
                // access_token=&uid=.
                String params = "?appkey=" + appKey + "&" + "auth_params=&deviceid="
                        + SystemDevice.getDeviceId(mContext) + "&ua=" + SystemDevice.getInstance().UA
                        + "&devicetype=1&authtype=1000&operation=&sdkversion=1&access_token="
                        + accessToken + "&uid=" + uid;

                String fullRequestUrl = Constant.bind_user + params;
                String json = NetHelper.doGet(appKey, fullRequestUrl);
                LogUtils.getInstance().e("json--->" + json);
                // A reply that is not a JSON object lands in the catch. In that case initAd is
                // never reached and nothing is stored.
                try {
                    AdUser mAdUser = new AdUser();
                    JSONObject object = new JSONObject(json);
                    mAdUser.setAccess_token(object.optString("access_token"));
                    mAdUser.setCdata(object.optString("cdata"));
                    mAdUser.setUid(object.optString("uid"));
                    mAdUser.setError(object.optString("error"));
                    mAdUser.setError_code(object.optInt("error_code"));

                    // A refused token keeps the stored token and uid, and ad data starts with that uid.
                    if (object.optInt("error_code") != 0) {
                        initAd(mContext, appKey, uid);
                        return;
                    }
                    // initAd starts before the new token and uid are saved, but it receives the
                    // new uid directly and does not depend on that write.
                    initAd(mContext, appKey, mAdUser.getUid());

                    // These values are saved only on success, so the next bind request sends them.
                    SpUtils.putToken(mContext, "token", mAdUser.getAccess_token());
                    SpUtils.putUid(mContext, "uid", mAdUser.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void initAd(Activity mContext, String appKey, String uid) {
        // Each call creates a fresh request whose reply goes to a new InitAdListener.
        new AdDataInitRequest(mContext).initAdData(appKey, uid, new InitAdListener());
    }


    private class InitAdListener implements OnResponseListener<String> {
        @Override
        public void onResponse(String json) {
            try {
                // Only status is read. A missing status becomes 0 through optInt, and a malformed
                // reply is caught and printed.
                JSONObject object = new JSONObject(json);

                AdInit adInit = new AdInit();
                adInit.setStatus(object.optInt("status"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
