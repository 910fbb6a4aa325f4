/*
 * Drives the `AdEverSDK` singleton the way a game does, on Robolectric, against the server from
 * `ServerSupport`. Because the SDK keeps its flags across tests in the process, `setUp` and
 * `tearDown` both reset `exitSinaOverseasSDK` and `isTestMode`, and `setUp` registers a fresh
 * `AdEvents` as the system listener. The tests check that init reaches the ad libraries and sends
 * the saved uid, that the verify flow runs when the flag is false, that the test-mode flag reaches
 * the banner channels, and that lifecycle calls reach IronSource and destroy drops the helpers.
 */
package com.weibo.game.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.IronSource;
import com.weibo.game.ad.eversdk.core.AdEverSDK;
import com.weibo.game.ad.impl.EverBannerAd;
import com.weibo.game.ad.utils.BannerAdUtils;
import com.weibo.game.ad.utils.InterstitialAdUtils;
import com.weibo.game.ad.utils.SpUtils;
import com.weibo.game.ad.view.GameAdViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import server.DistServer;
import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AdEverSDK as the game calls it, wired by ad_ever_sdk.properties, against the stand-in server.
 * The SDK is one per process, so each test sets the flags it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInitTest {

	private Activity activity;
	private final AdEvents events = new AdEvents();

	@Before
	public void setUp() {
		ServerSupport.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdEverSDK.getInstance().setAdSystemListener(events);
		// Set to true here; only the verify test turns it off, and `tearDown` turns it back on.
		AdEverSDK.getInstance().exitSinaOverseasSDK(true);
		AdEverSDK.getInstance().isTestMode(false);
	}

	@After
	public void tearDown() {
		AdEverSDK.getInstance().exitSinaOverseasSDK(true);
		AdEverSDK.getInstance().isTestMode(false);
	}

	@Test
	public void initStartsTheAdServicesEndsInSuccessAndSendsTheSavedUid() {
		// Reset so the check below proves this init set the flag, not an earlier test.
		ReflectionHelpers.setStaticField(AudienceNetworkAds.class, "sInitialized", false);
		// Saved before init so the ad_data_init request can carry it as user_id.
		AdEverSDK.getInstance().setUid(activity, "h4-uid-1");

		AdEverSDK.getInstance().initAdSDK(activity, Constants.appKey);

		events.await("initAdSuccess()");
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(AudienceNetworkAds.class, "sInitialized"));
		assertTrue(ReflectionHelpers.<Map<?, ?>>getStaticField(AppLovinSdk.class, "sInstances")
				.containsKey(activity.getApplicationContext()));
		// The ad_data_init request can land after `initAdSuccess`, so this polls the recorded
		// calls.
		events.waitUntil("ad_data_init of h4-uid-1", () -> AdEvents.calls("2/ad/ad_data_init").stream()
				.anyMatch(call -> "h4-uid-1".equals(call.params.get("user_id"))));
	}

	@Test
	public void outsideTheGameSdkInitVerifiesTheUserAndTheNextInitSendsItsUidAndToken() {
		AdEverSDK.getInstance().exitSinaOverseasSDK(false);
		// Server history spans tests, so these baselines index only this test's requests.
		int verifies = AdEvents.calls("3/user/verify").size();
		int inits = AdEvents.calls("2/ad/ad_data_init").size();

		AdEverSDK.getInstance().initAdSDK(activity, Constants.appKey);
		events.waitUntil("ad_data_init", () -> AdEvents.calls("2/ad/ad_data_init").size() > inits);
		DistServer.Call firstVerify = AdEvents.calls("3/user/verify").get(verifies);
		String uid = AdEvents.calls("2/ad/ad_data_init").get(inits).params.get("user_id");
		// The first verify is expected to carry an empty uid, and the ad_data_init that follows a
		// non-empty user_id.
		assertEquals("", firstVerify.params.get("uid"));
		assertNotEquals("", uid);
		// The verify thread saves the uid and token just after it starts ad_data_init.
		events.waitUntil("the saved uid", () -> uid.equals(SpUtils.getUid(activity, "uid", "")));

		// This second init must reuse the saved uid and send the saved token.
		AdEverSDK.getInstance().initAdSDK(activity, Constants.appKey);
		events.waitUntil("second ad_data_init", () -> AdEvents.calls("2/ad/ad_data_init").size() > inits + 1);
		DistServer.Call secondVerify = AdEvents.calls("3/user/verify").get(verifies + 1);
		assertEquals(uid, secondVerify.params.get("uid"));
		assertFalse(secondVerify.params.get("access_token").isEmpty());
		assertEquals(uid, AdEvents.calls("2/ad/ad_data_init").get(inits + 1).params.get("user_id"));
	}

	@Test
	public void testModeReachesTheChannelsTheViewsBuild() {
		for (boolean testMode : new boolean[] {true, false}) {
			// Set before each view is built, so every round checks the flag current at build time.
			AdEverSDK.getInstance().isTestMode(testMode);
			GameAdViewEx view = new GameAdViewEx(activity, "h4_init_banner");
			view.setBannerAdListener(events);
			// Cleared so the await below matches only this round's load.
			events.events.clear();

			view.loadBannerAd(activity);

			events.await("onBannerAdLoaded(");
			List<EverBannerAd> channels = ReflectionHelpers.getField(view, "bannerAds");
			// `bannerAds` is private and read by reflection; index 0 is the first channel of the
			// strategy.
			assertEquals(testMode, ReflectionHelpers.<Boolean>getField(channels.get(0), "_isTestMode"));
		}
	}

	@Test
	public void lifecycleReachesIronSourceAndDestroyReleasesTheAdHelpers() {
		AdEverSDK.getInstance().onResume(activity);
		// `onResume` puts the activity in IronSource's weak reference, and `onPause` sets the
		// field to null.
		assertSame(activity, ReflectionHelpers.<WeakReference<Activity>>getStaticField(IronSource.class, "sResumedActivity").get());
		AdEverSDK.getInstance().onPause(activity);
		assertNull(ReflectionHelpers.getStaticField(IronSource.class, "sResumedActivity"));

		// Creates a Facebook banner so that destroy has one to release.
		BannerAdUtils.getInstance(activity).addFbBannerView(activity, new FrameLayout(activity), "778");
		Object fbBanner = ReflectionHelpers.getField(BannerAdUtils.getInstance(activity), "adView");
		InterstitialAdUtils interstitialUtils = InterstitialAdUtils.getInstance(activity);

		AdEverSDK.getInstance().onDestroy(activity);

		assertTrue(ReflectionHelpers.<Boolean>getField(fbBanner, "mDestroyed"));
		// A different object after destroy shows that the cached helper was dropped.
		assertNotSame(interstitialUtils, InterstitialAdUtils.getInstance(activity));
	}
}
