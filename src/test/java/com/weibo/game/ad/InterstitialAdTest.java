/*
 * Drives `GameInterstitialAd` through load, show and close for each channel against the server
 * from `ServerSupport`. Each ad id names a server strategy, and `AdEvents` records both the
 * callbacks and the server's counts. Static switches on the library classes
 * (`UnityAds.setUserSkips`, `InterstitialAd.setUserClicks`) shape what the shown ad does. They are
 * always reset in `finally`, because they outlive the test. The retry test moves the main looper's
 * clock forward, so no real waits are needed for delays of 10 s and more.
 */
package com.weibo.game.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;
import com.weibo.game.ad.view.GameInterstitialAd;
import com.weibo.game.sinagameadsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GameInterstitialAd against the stand-in server, with the strategies h4_inter_* of
 * stubs/server/ad_strategy.json.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

	private Activity activity;
	private final AdEvents events = new AdEvents();

	@Before
	public void setUp() {
		ServerSupport.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private GameInterstitialAd interstitialAd(String adId) {
		GameInterstitialAd ad = new GameInterstitialAd(activity, adId);
		ad.setEverInterstitialListener(events);
		return ad;
	}

	@Test
	public void eachChannelLoadsShowsAndCloses() {
		// Pairs each channel name with the channel_id its counts must carry.
		String[][] channels = {{"facebook", "1"}, {"google", "2"}, {"unity", "3"}, {"applovin", "5"}};
		for (String[] channel : channels) {
			String adId = "h4_inter_" + channel[0];
			// Only the callback list is cleared; server counts are filtered by each round's own ad
			// id.
			events.events.clear();
			GameInterstitialAd ad = interstitialAd(adId);

			ad.loadInterstitialAd(activity);
			events.await("onInterstitialAdLoaded(");
			ad.showInterstitialAd(activity);
			events.await("onInterstitialAdClose()");

			// Exactly the loaded and close callbacks, with the ad id as the failure message.
			assertEquals(adId, 2, events.events.size());
			events.waitUntil("counts of " + adId, () -> AdEvents.counts(adId).size() >= 2);
			assertEquals(adId, Arrays.asList("1/" + channel[1], "2/" + channel[1]), AdEvents.counts(adId));
		}
	}

	/** The second show is skipped by the user, and closes all the same. */
	@Test
	public void unityClosesOncePerShow() {
		GameInterstitialAd ad = interstitialAd("h4_inter_unity");
		// Baseline, so only the counts made by this test are compared.
		int before = AdEvents.counts("h4_inter_unity").size();
		try {
			for (int show = 1; show <= 2; show++) {
				ad.loadInterstitialAd(activity);
				// `events` is not cleared between shows, so the wanted count grows with `show`.
				events.await("onInterstitialAdLoaded(", show);
				// Only the second show is skipped.
				UnityAds.setUserSkips(show == 2);
				ad.showInterstitialAd(activity);
				events.await("onInterstitialAdClose()", show);
			}
		} finally {
			UnityAds.setUserSkips(false);
		}
		// A second of idling lets a late duplicate close show up before the count is checked.
		events.settle();

		assertEquals(2, events.starting("onInterstitialAdClose(").size());
		List<String> counts = AdEvents.counts("h4_inter_unity");
		assertEquals(Arrays.asList("1/3", "2/3", "1/3", "2/3"), counts.subList(before, counts.size()));
	}

	@Test
	public void aTapOnTheShownAdIsCounted() {
		// Makes the shown ad report a click; reset in `finally` so other tests see no clicks.
		InterstitialAd.setUserClicks(true);
		try {
			GameInterstitialAd ad = interstitialAd("h4_inter_google");
			int before = AdEvents.counts("h4_inter_google").size();
			ad.loadInterstitialAd(activity);
			events.await("onInterstitialAdLoaded(");
			ad.showInterstitialAd(activity);
			events.await("onInterstitialAdClose()");

			assertTrue(events.events.contains("onClickInterstitialAd()"));
			// Three counts after the baseline, the third for the tap.
			events.waitUntil("counts", () -> AdEvents.counts("h4_inter_google").size() >= before + 3);
			assertEquals(Arrays.asList("1/2", "2/2", "3/2"),
					AdEvents.counts("h4_inter_google").subList(before, before + 3));
		} finally {
			InterstitialAd.setUserClicks(false);
		}
	}

	@Test
	public void loadingAgainWhileLoadedReportsLoaded() {
		GameInterstitialAd ad = interstitialAd("h4_inter_facebook_twice");
		ad.loadInterstitialAd(activity);
		events.await("onInterstitialAdLoaded(");

		// Loading while an ad is already loaded reports loaded again, with the same posid.
		ad.loadInterstitialAd(activity);

		events.await("onInterstitialAdLoaded(", 2);
		assertEquals(Arrays.asList("onInterstitialAdLoaded(facebook)", "onInterstitialAdLoaded(facebook)"), events.events);
	}

	@Test
	public void unknownChannelFailsAndTheNextChannelLoads() {
		interstitialAd("h4_inter_fallthrough").loadInterstitialAd(activity);

		events.await("onInterstitialAdLoaded(");
		// The unknown channel reports posid "0" with an empty message before the Google channel
		// loads.
		assertEquals(Arrays.asList("onInterstitialLoadFailed(0, )",
				"onInterstitialAdLoaded(com.google.ads.mediation.admob.AdMobAdapter)"), events.events);
		events.waitUntil("counts", () -> AdEvents.counts("h4_inter_fallthrough").size() >= 2);
		assertEquals(Arrays.asList("-1/-1", "1/2"), AdEvents.counts("h4_inter_fallthrough"));
	}

	/** repeat_num 2: after the first round fails, the strategy is fetched again after 10 s and 20 s more. */
	@Test
	public void whenEveryChannelFailsTheStrategyIsFetchedAgainUpToItsRepeatCount() {
		// Baseline of strategy fetches, since the server keeps calls from earlier tests.
		int before = AdEvents.calls("get_ad_strategy_new_biding").size();
		interstitialAd("h4_inter_repeat").loadInterstitialAd(activity);
		events.await("onInterstitialLoadFailed(");

		// `idleFor` advances the looper's clock and runs the delayed retry; the second retry waits
		// 20 s more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		events.await("onInterstitialLoadFailed(", 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		events.await("onInterstitialLoadFailed(", 3);
		// A further 120 s brings no fourth round, so the total is 3: the first fetch plus
		// repeat_num 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		events.settle();

		assertEquals(3, events.starting("onInterstitialLoadFailed(").size());
		assertEquals(3, AdEvents.calls("get_ad_strategy_new_biding").size() - before);
	}

	@Test
	public void withoutNetworkLoadFails() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The failure comes synchronously, so it is checked without waiting.
		shadowOf(manager).setActiveNetworkInfo(null);

		interstitialAd("h4_inter_google").loadInterstitialAd(activity);

		assertEquals(Arrays.asList("onInterstitialLoadFailed(2000, " + activity.getString(R.string.ad_no_load) + ")"),
				events.events);
	}
}
