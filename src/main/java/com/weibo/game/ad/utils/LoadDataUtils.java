/*
 * Maps channel names to numeric codes and sends one count request for each ad event, tagged with
 * the app key, the saved uid, the ad id, the event type, the channel and the ad type. getChannel
 * accepts both strategy order names and the adapter class names from mediation, so a caller can
 * pass either one. Each count is sent and forgotten: StatisticsListener only logs the answer.
 * Every getInstance call replaces the context, so counts use the most recent one.
 */
package com.weibo.game.ad.utils;

import android.content.Context;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.http.StatisticsAdDataRequest;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Counts ad events at the server and names their channels by code.
 */
public class LoadDataUtils {
    private static LoadDataUtils instance;
    private Context mContext;

    /**
     * The latest context replaces the kept one, so counts read the uid of the current app.
     */
    public static LoadDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LoadDataUtils();
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * Channel code (Constants.channel_*) of an order name such as "facebook", or of a mediation
     * adapter name such as "AdMobAdapter" (alone or with its package). Anything else is
     * channel_normal.
     */
    public int getChannel(String channel) {
        // A null name counts as channel_normal instead of throwing.
        if (channel == null) {
            return Constants.channel_normal;
        }
        // The checks run from top to bottom and the first match wins. endsWith lets a fully
        // qualified class name match no matter which package comes before it.
        if (channel.equals(Constants.order_facebook) || channel.endsWith(Constants.value_facebook)) {
            return Constants.channel_facebook;
        }
        if (channel.equals(Constants.order_google) || channel.endsWith(Constants.value_admob)) {
            return Constants.channel_google;
        }
        if (channel.equals(Constants.order_unity) || channel.endsWith(Constants.value_unity)) {
            return Constants.channel_unity;
        }
        // From here down there is no order name to compare, so only the adapter suffix can match
        // these channels.
        if (channel.endsWith(Constants.value_ironSource)) {
            return Constants.channel_IronSource;
        }
        if (channel.equals(Constants.order_applovin) || channel.endsWith(Constants.value_appLovin)) {
            return Constants.channel_AppLovin;
        }
        if (channel.endsWith(Constants.value_tapjoy)) {
            return Constants.channel_Tapjoy;
        }
        if (channel.endsWith(Constants.values_vungle)) {
            return Constants.channel_Vangle;
        }
        if (channel.endsWith(Constants.value_colony)) {
            return Constants.channel_colony;
        }
        if (channel.endsWith(Constants.value_chartboost)) {
            return Constants.channel_chartboost;
        }
        return Constants.channel_normal;
    }

    /**
     * Counts one event (Constants.type_statistics*) of an ad id. The count carries the app key and
     * the saved uid; gameId only shows in the log.
     */
    public void statisticsAdData(String gameId, String adId, int countType, int channel, int adType, String parameter) {
        LogUtils.getInstance().e("statistics--->" + gameId + "--" + adId + "--" + countType + "--" + channel);
        // A new request object is built for each count, using the mContext from the latest
        // getInstance call; parameter is encoded first.
        new StatisticsAdDataRequest(mContext).statisticsAdDataCount(Constants.appKey, SpUtils.getUid(mContext, "uid", ""),
                adId, countType, channel, adType, encode(parameter), new StatisticsListener());
    }

    /**
     * Same as above, with the error message of a failure.
     */
    public void statisticsAdData(String gameId, String adId, int countType, int channel, int adType, String parameter, String errorMsg) {
        LogUtils.getInstance().e("statistics--->" + gameId + "--" + adId + "--" + countType + "--" + channel + "--" + errorMsg);
        // errorMsg is encoded too, because a message can contain spaces or '&' that would
        // otherwise break the query; e.g. "No fill" becomes "No+fill".
        new StatisticsAdDataRequest(mContext).statisticsAdDataCount(Constants.appKey, SpUtils.getUid(mContext, "uid", ""),
                adId, countType, channel, adType, encode(parameter), encode(errorMsg), new StatisticsListener());
    }

    /**
     * The request puts values into its query as they are, so they are encoded here.
     */
    private String encode(String value) {
        // Null becomes an empty value instead of the text "null".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Static and stateless, so each request gets a fresh listener that holds no reference to this
     * helper.
     */
    private static class StatisticsListener implements OnResponseListener<String> {
        @Override
        public void onResponse(String response) {
            LogUtils.getInstance().e("statistics result--->" + response);
        }
    }
}
