/*
 * Loads banners through three entry points on a 411 dp wide Robolectric screen. `GameAdViewEx`
 * picks channels from a server strategy and reports through `AdEvents`. `GameAdView` is told which
 * network to use. `BannerAdUtils` is driven with its own listeners. The screen width matters
 * because Google's adaptive size is computed for 411 dp, while Facebook stays at 320x50.
 * Server-side counts come in asynchronously, so assertions on them first wait until enough have
 * arrived.
 */
package com.weibo.game.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.weibo.game.ad.bean.GameAdSize;
import com.weibo.game.ad.intef.FbBannerAdListener;
import com.weibo.game.ad.intef.GoogleBannerAdListener;
import com.weibo.game.ad.utils.BannerAdUtils;
import com.weibo.game.ad.view.GameAdView;
import com.weibo.game.ad.view.GameAdViewEx;
import com.weibo.game.sinagameadsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Banners against the stand-in server, with the strategies h4_banner_* of
 * stubs/server/ad_strategy.json. The screen is 411 dp wide, so Google's adaptive banner differs
 * from Facebook's 320x50.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BannerAdTest {

	private Activity activity;
	private final AdEvents events = new AdEvents();

	@Before
	public void setUp() {
		ServerSupport.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private GameAdViewEx bannerView(String adId) {
		GameAdViewEx view = new GameAdViewEx(activity, adId);
		view.setBannerAdListener(events);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
		return view;
	}

	/** The banner the GameAdViewEx shows, inside the holder it added. */
	private static View banner(GameAdViewEx view) {
		// The banner is the first child of the holder at index 0. This throws a
		// NullPointerException if nothing has loaded.
		return ((ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	private static String size(GameAdSize size) {
		// For example, "320x50".
		return size.getWidth() + "x" + size.getHeight();
	}

	@Test
	public void gameAdViewExShowsTheFirstChannelsBannerWithItsSizeAndCountsClicks() {
		GameAdViewEx facebook = bannerView("h4_banner_facebook");
		facebook.loadBannerAd(activity);
		events.await("onBannerAdLoaded(");
		// JUnit makes a new test object, so a new `events`, per test; the load is therefore event
		// 0 and the click event 1.
		assertEquals("onBannerAdLoaded(facebook)", events.events.get(0));
		assertTrue(banner(facebook) instanceof com.facebook.ads.AdView);
		assertEquals("320x50", size(facebook.getGameAdSize(activity)));
		banner(facebook).performClick();
		assertEquals("onClickBannerAd()", events.events.get(1));

		// Cleared so the next await doesn't match the Facebook load.
		events.events.clear();
		GameAdViewEx google = bannerView("h4_banner_google");
		google.loadBannerAd(activity);
		events.await("onBannerAdLoaded(");
		assertTrue(banner(google) instanceof AdView);
		// Computed for the same 411 dp width as the screen qualifier, so the two sizes must agree
		// exactly.
		AdSize adaptive = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 411);
		assertEquals(adaptive.getWidth() + "x" + adaptive.getHeight(), size(google.getGameAdSize(activity)));
		banner(google).performClick();
		events.await("onClickBannerAd()");

		// Both ad ids need at least two counts before the exact lists below are compared.
		events.waitUntil("counts", () -> AdEvents.counts("h4_banner_facebook").size() >= 2
				&& AdEvents.counts("h4_banner_google").size() >= 2);
		// channel_id 1 belongs to the Facebook banner and 2 to the Google one.
		assertEquals(Arrays.asList("1/1", "3/1"), AdEvents.counts("h4_banner_facebook"));
		assertEquals(Arrays.asList("1/2", "3/2"), AdEvents.counts("h4_banner_google"));
	}

	@Test
	public void aFailingChannelGivesWayToTheNextAndAllFailedCanBeLoadedAgain() {
		GameAdViewEx view = bannerView("h4_banner_fallthrough");
		view.loadBannerAd(activity);

		events.await("onBannerAdLoaded(");
		// The failing channel reports posid "2000" with an empty message. The Google channel then
		// reports the AdMob adapter name as its posid.
		assertEquals(Arrays.asList("onBannerAdLoadFailed(2000, )",
				"onBannerAdLoaded(com.google.ads.mediation.admob.AdMobAdapter)"), events.events);
		// Only the winning banner stays in the view.
		assertEquals(1, view.getChildCount());
		assertTrue(banner(view) instanceof AdView);
		events.waitUntil("counts", () -> AdEvents.counts("h4_banner_fallthrough").size() >= 2);
		// The failure is counted as "-1/-1" before the Google channel's count.
		assertEquals(Arrays.asList("-1/-1", "1/2"), AdEvents.counts("h4_banner_fallthrough"));

		events.events.clear();
		GameAdViewEx unknown = bannerView("h4_banner_unknown");
		unknown.loadBannerAd(activity);
		events.await("onBannerAdLoadFailed(");
		// Loading again after every channel failed runs the whole round again. Exactly two events
		// means nothing ever loaded.
		unknown.loadBannerAd(activity);
		events.await("onBannerAdLoadFailed(", 2);
		assertEquals(2, events.events.size());
	}

	@Test
	public void gameAdViewHoldsTheAskedNetworksBannerAndDestroysIt() {
		GameAdView view = new GameAdView(activity, "h4_banner_both");
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);

		view.loadBannerAd(activity, Constants.isGoogle);
		// A non-null response info means the Google load has finished, not just that the view was
		// added.
		events.waitUntil("a loaded Google banner", () -> view.getChildCount() == 1
				&& view.getChildAt(0) instanceof AdView && ((AdView) view.getChildAt(0)).getResponseInfo() != null);
		// A reload puts the new banner in place of the earlier one, for either network.
		View firstGoogle = view.getChildAt(0);
		view.loadBannerAd(activity, Constants.isGoogle);
		// A reload swaps in a new instance and keeps a single child.
		events.waitUntil("a second Google banner", () -> view.getChildCount() == 1 && view.getChildAt(0) != firstGoogle
				&& view.getChildAt(0) instanceof AdView && ((AdView) view.getChildAt(0)).getResponseInfo() != null);

		view.loadBannerAd(activity, Constants.isFb);
		// The Facebook load is confirmed by its log line for placement "fb-banner-3", since
		// nothing here reaches `events` by itself.
		events.waitUntil("a loaded Facebook banner", () -> view.getChildCount() == 1
				&& view.getChildAt(0) instanceof com.facebook.ads.AdView && ShadowLog.getLogsForTag("BannerAdUtilsEx")
				.stream().anyMatch(log -> log.msg.equals("onAdLoaded---IMG_16_9_APP_INSTALL#fb-banner-3")));
		assertEquals("320x50", size(view.getGameAdSize(activity)));
		View firstFb = view.getChildAt(0);
		view.loadBannerAd(activity, Constants.isFb);
		events.waitUntil("a second Facebook banner", () -> view.getChildCount() == 1 && view.getChildAt(0) != firstFb
				&& view.getChildAt(0) instanceof com.facebook.ads.AdView);

		View fbView = view.getChildAt(0);
		view.onDestroy();
		// `onDestroy` must destroy the Facebook view it holds, seen through the private
		// `mDestroyed` flag.
		assertTrue(ReflectionHelpers.<Boolean>getField(fbView, "mDestroyed"));
	}

	@Test
	public void bannerAdUtilsAddsLoadsAndRemovesFacebookAndGoogleBanners() {
		BannerAdUtils utils = BannerAdUtils.getInstance(activity);
		// Listeners are set before the loads so no callback is missed. They write straight into
		// `events`.
		utils.setFbAdListener(new FbBannerAdListener() {
			public void onError(Ad ad, AdError adError) {
				events.events.add("fb onError");
			}

			public void onAdLoaded(Ad ad) {
				events.events.add("fb onAdLoaded(" + ad.getPlacementId() + ")");
			}

			public void onAdClicked(Ad ad) {
			}

			public void onLoggingImpression(Ad ad) {
			}
		});
		utils.setGoogleAdListener(new GoogleBannerAdListener() {
			public void onAdOpened() {
			}

			public void onAdImpression() {
			}

			public void onAdLeftApplication(String adapter) {
			}

			public void onAdClosed() {
			}

			public void onAdFailedToLoad(int errCode, String adapter) {
				events.events.add("google onAdFailedToLoad");
			}

			public void onAdLoaded(String adapter) {
				events.events.add("google onAdLoaded(" + adapter + ")");
			}

			public void onAdClicked() {
			}
		});
		FrameLayout fbContainer = new FrameLayout(activity);
		FrameLayout googleContainer = new FrameLayout(activity);

		utils.addFbBannerView(activity, fbContainer, "777");
		utils.loadFbBannerView();
		// "fb " matches both the error and the loaded callbacks; the assertions after it show
		// which one came.
		events.await("fb ");
		assertTrue(fbContainer.getChildAt(0) instanceof com.facebook.ads.AdView);

		utils.addGoogleBannerAdViews(activity, googleContainer, "ca-app-pub-test/banner-5");
		utils.loadGoogleBannerAdView(activity, true);
		utils.showGoogleBannerAdView();
		events.await("google ");
		assertTrue(googleContainer.getChildAt(0) instanceof AdView);
		// Exactly two events means neither network also reported an error.
		assertEquals(2, events.events.size());
		assertEquals("fb onAdLoaded(IMG_16_9_APP_INSTALL#777)", events.events.get(0));
		assertEquals("google onAdLoaded(com.google.ads.mediation.admob.AdMobAdapter)", events.events.get(1));

		// Kept before removal, because the container no longer holds it afterwards.
		View googleView = googleContainer.getChildAt(0);
		utils.removeBannerView(fbContainer);
		utils.removeBannerView(googleContainer);
		assertEquals(0, fbContainer.getChildCount());
		assertEquals(0, googleContainer.getChildCount());
		utils.onDestroy(activity);
		// `onDestroy` still destroys the Google view after it left its container.
		assertTrue(ReflectionHelpers.<Boolean>getField(googleView, "mDestroyed"));
	}

	@Test
	public void withoutNetworkGameAdViewExFails() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the failure is reported synchronously, so the events are checked
		// without waiting.
		shadowOf(manager).setActiveNetworkInfo(null);

		bannerView("h4_banner_google").loadBannerAd(activity);

		assertEquals(Arrays.asList("onBannerAdLoadFailed(2000, " + activity.getString(R.string.ad_no_load) + ")"),
				events.events);
	}
}
