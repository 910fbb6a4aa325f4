/*
 * Holds the ad layer's shared codes as static constants: ad type codes in string and int form,
 * mediation channel numbers, adapter name strings, statistics event codes, configuration keys and
 * ordering names. Other classes compare against these values, so changing one changes what every
 * reader matches.
 */
package com.weibo.game.ad;

public class Constants {

    //bannerType
    public static final String bannerType = "1";
    //videoType
    public static final String videoType = "2";

    /**
     * adType: 1-banner广告, 2-激励视频广告; 3-插屏广告
     */
    public static final int adType_banner = 1;
    public static final int adType_video = 2;
    public static final int adType_cp = 3;

    /**
     * Channel=1:facebook
     * Channel=2:google
     * Channel=3:unity
     * Channel=4:ironSource
     * Channel=5:AppLovin
     * Channel=6:Tapjoy
     * Channel=7:Vangle
     * Channel=8:AdColony
     * Channel=9:Chartboost
     */
    public static final int channel_normal = -1;
    public static final int channel_facebook = 1;
    public static final int channel_google = 2;
    public static final int channel_unity = 3;
    public static final int channel_IronSource = 4;
    public static final int channel_AppLovin = 5;
    public static final int channel_Tapjoy = 6;
    public static final int channel_Vangle = 7;
    public static final int channel_colony = 8;
    public static final int channel_chartboost = 9;

    /**
     * There are nine adapter name strings, one for each numbered channel. They are compared as
     * plain text, so matching is case sensitive.
     */
    public final static String value_admob = "AdMobAdapter";
    public final static String value_facebook = "FacebookAdapter";
    public final static String value_unity = "UnityAdapter";
    public final static String value_appLovin = "ApplovinAdapter";
    public final static String values_vungle = "VungleAdapter";
    public final static String value_ironSource = "IronSourceRewardedAdapter";
    public final static String value_tapjoy = "TapjoyAdapter";
    public final static String value_colony = "AdColonyAdapter";
    public final static String value_chartboost = "ChartboostAdapter";

    public final static String loadError = "2000";
    public final static String isFb = "isFb";
    public final static String isGoogle = "isGoogle";
    public final static String Banner = "banner";
    public final static String interstitialType = "3";

    /**
     * 上报广告状态
     */
    public final static int type_statisticsError = -1;
    public final static int type_statisticsLoaded = 1;
    public final static int type_statisticsShow = 2;
    public final static int type_statisticsClick = 3;
    public final static int type_statisticsGetReward = 4;
    public final static int type_statisticsRequestAdShow = 5;

    public final static String appKey = "YOUR_APP_KEY";

    /**
     * AdMob
     */
    public final static String google_app_id = "YOUR_ADMOB_APP_ID";

    /**
     * unity
     */
    public final static String unit_gameId = "YOUR_UNITY_GAME_ID";

    /**
     * Unlike the other constants, these are not final, so any class can reassign them at run time.
     */
    public static String order_facebook = "facebook";
    public static String order_google = "google";
    public static String order_unity = "unity";
    public static String order_applovin = "applovin";

    public final static String Default_reward_type = "Default";

}
