/*
 * Fetches an ad id's strategy from the server, parses the JSON into an AdStrategy and passes it,
 * with the test flag, to one of four listener types. Every public loader goes through
 * loadStrategy, which first fills the device UA and then sends the request with the app key and
 * the uid that setUid saved. parseStrategy turns the answer into an AdStrategy, or into null.
 * loadBannerData then narrows the strategy to a single unit id and network. The test flag is
 * stored on the object, so listeners only see it through the instance that getInstance returns.
 */
package com.weibo.game.ad.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.http.LoadAdStrategyRequest;
import com.weibo.game.ad.eversdk.impl.DefaultAdEverImpl;
import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.interfaces.OnRequestListener;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;
import com.weibo.game.ad.intef.LoadBannerDataListener;
import com.weibo.game.ad.intef.LoadBannerDatasListener;
import com.weibo.game.ad.intef.LoadInterstitialDataListener;
import com.weibo.game.ad.intef.LoadRewardVideoDataListener;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IEverAd of the ad SDK: keeps the test flag and the uid, and fetches the strategy of an ad id
 * for the ad views, which build their channels from it.
 */
public class LoadAdCombineGeneralApi extends DefaultAdEverImpl implements IEverAd {
    /**
     * Holds the object built most recently; getInstance builds a new one only while this is still
     * null.
     */
    private static LoadAdCombineGeneralApi instance;
    /**
     * This is per object and starts false, so a value set on one instance does not carry over to a
     * later instance that replaces it.
     */
    private boolean isTestMode = false;

    /**
     * Each new object replaces the static instance, so the one the factory builds is the one the
     * ad views reach.
     */
    public LoadAdCombineGeneralApi() {
        instance = this;
    }

    public static LoadAdCombineGeneralApi getInstance() {
        // The constructor stores the new object in instance, so every later call returns that same
        // object.
        return instance == null ? new LoadAdCombineGeneralApi() : instance;
    }

    @Override
    public void isTestMode(boolean isTest) {
        this.isTestMode = isTest;
    }

    /**
     * Saved where init, strategy and count requests read it.
     */
    @Override
    public void setUid(Context context, String uid) {
        // Readers pass the same "uid" key to SpUtils.getUid; until this runs they send an empty
        // uid.
        SpUtils.putUid(context, "uid", uid);
    }

    /**
     * Banner strategy ("1") of the ad id.
     */
    public void loadStrategyData(Activity activity, String adId, String adType, final LoadBannerDatasListener listener) {
        // The three overloads differ only in the listener type, which the compiler picks. Each
        // passes on the parsed strategy, which can be null, together with the test flag.
        loadStrategy(activity, adId, adType, new OnRequestListener<AdStrategy>() {
            @Override
            public void onRequest(AdStrategy adStrategy) {
                // isTestMode is read when the answer arrives, not when the request starts, so a
                // change made in between takes effect.
                listener.loadBannerData(adStrategy, isTestMode);
            }
        });
    }

    /**
     * Reward video strategy ("2") of the ad id.
     */
    public void loadStrategyData(Activity activity, String adId, String adType, final LoadRewardVideoDataListener listener) {
        loadStrategy(activity, adId, adType, new OnRequestListener<AdStrategy>() {
            @Override
            public void onRequest(AdStrategy adStrategy) {
                listener.loadRewardData(adStrategy, isTestMode);
            }
        });
    }

    /**
     * Interstitial strategy ("3") of the ad id.
     */
    public void loadStrategyData(Activity activity, String adId, String adType, final LoadInterstitialDataListener listener) {
        loadStrategy(activity, adId, adType, new OnRequestListener<AdStrategy>() {
            @Override
            public void onRequest(AdStrategy adStrategy) {
                listener.loadInterstitialData(adStrategy, isTestMode);
            }
        });
    }

    /**
     * For GameAdView: the unit id of the first banner channel of the given network (Constants.isGoogle
     * or Constants.isFb; any network when empty), with that network's name. Both are empty when the
     * strategy has no such channel.
     */
    public void loadBannerData(Activity activity, String adId, final String channel, final LoadBannerDataListener listener) {
        // Always asks for the banner type, whatever ad type the caller uses elsewhere.
        loadStrategy(activity, adId, Constants.bannerType, new OnRequestListener<AdStrategy>() {
            @Override
            public void onRequest(AdStrategy adStrategy) {
                // The listener gets these empty values when the strategy is null, has no data, or
                // lists no matching Google or Facebook channel.
                String unitId = "";
                String network = "";
                if (adStrategy != null && adStrategy.getData() != null) {
                    for (AdStrategyData data : adStrategy.getData()) {
                        String name = "";
                        // Channels other than the Google and Facebook order names leave name
                        // empty, so the test below skips them.
                        if (Constants.order_google.equals(data.getChannel())) {
                            name = Constants.isGoogle;
                        } else if (Constants.order_facebook.equals(data.getChannel())) {
                            name = Constants.isFb;
                        }
                        // Example: for data [unity, facebook, google] with channel equal to
                        // Constants.isGoogle, unity is skipped because it has no name, facebook is
                        // skipped because its name differs, and google's channel_id is taken. With
                        // an empty channel, facebook wins as the first match.
                        if (!TextUtils.isEmpty(name) && (TextUtils.isEmpty(channel) || channel.equals(name))) {
                            unitId = data.getChannelId();
                            network = name;
                            // Stopping at the first match lets the order of the strategy set the
                            // priority.
                            break;
                        }
                    }
                }
                LogUtils.getInstance().e("bannerData--->" + network + "--" + unitId);
                listener.loadData(unitId, network, isTestMode);
            }
        });
    }

    /**
     * Asks the server for the strategy with the app key and the saved uid. The answer reaches the
     * listener on the main thread, null when it can't be read (no answer, bad JSON).
     */
    private void loadStrategy(Activity activity, String adId, String adType, final OnRequestListener<AdStrategy> listener) {
        // The request reads the device id and UA from SystemDevice.
        SystemDevice.initDevice(activity);
        // A missing uid is sent as the empty default.
        new LoadAdStrategyRequest(activity).loadAdStrategy(Constants.appKey, adId, adType, SpUtils.getUid(activity, "uid", ""),
                new OnResponseListener<String>() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.getInstance().e("strategy--->" + json);
                        // A null result from parseStrategy is passed on, not dropped, so every
                        // listener must handle null.
                        listener.onRequest(parseStrategy(json));
                    }
                });
    }

    /**
     * {"repeat_num": 2, "msg": "ok", "data": [{"channel": "facebook", "channel_id": "...",
     * "parameter": ""}, ...]}
     */
    private AdStrategy parseStrategy(String json) {
        // Null or empty input, as when no answer came, returns null without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            AdStrategy adStrategy = new AdStrategy();
            // optInt and optString give 0 and "" for missing keys, so a sparse answer still
            // parses; a missing repeat_num becomes 0.
            adStrategy.setRepeatNum(object.optInt("repeat_num"));
            adStrategy.setMsg(object.optString("msg"));
            JSONArray array = object.optJSONArray("data");
            // Without a data array the list stays null, which loadBannerData checks for before
            // looping.
            if (array != null) {
                List<AdStrategyData> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an element is not an object, and the catch then
                    // discards the whole strategy, not only that entry.
                    JSONObject item = array.getJSONObject(i);
                    AdStrategyData data = new AdStrategyData();
                    data.setChannel(item.optString("channel"));
                    data.setChannelId(item.optString("channel_id"));
                    data.setParameter(item.optString("parameter"));
                    list.add(data);
                }
                adStrategy.setData(list);
            }
            return adStrategy;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a body that is not JSON at all, gives the same null as
            // an empty answer.
            return null;
        }
    }
}
