package com.weibo.game.ad.eversdk;

public class Constant {
	//sdk版本号
	public static final int SdkVersion = 1;
	
	//wbgversion
	public static final String WBGVERSION = "";
	
	//appid
	public static final String appId = "YOUR_APP_ID";

	/**
	 * Every endpoint below appends its path to HOST, so HOST must keep its trailing slash. The JVM
	 * system property adsdk.host points it at another server.
	 */
	public static final String HOST = System.getProperty("adsdk.host", "https://game-sdk.example/");

	public static final String googleAppId = "YOUR_GOOGLE_APP_ID";
	
	public static final String load_new_ad_strategy = HOST + "game/distsvc/2/ad/get_ad_strategy_new";
	public static final String load_ad_strategy = HOST + "game/distsvc/2/ad/get_ad_strategy";
	public static final String load_test_biding_ad = HOST + "game/distsvc/2/ad/get_ad_strategy_new_biding";
	public static final String ad_data_init = HOST + "game/distsvc/2/ad/ad_data_init";
	
	//统计URL
	public static final String count_ad_data = HOST + "game/distsvc/2/ad/count_ad_data";
	
	public static final String bind_user = HOST + "game/distsvc/3/user/verify";


	/**
	 * KEY and KEY_SIGN are compile-time constants, so changing them needs a rebuild.
	 */
	public static final String KEY = "YOUR_KEY";
	public static final String KEY_SIGN = "YOUR_KEY_SIGN";
}
