/*
 * Drives `GameRewardVideoAd` through load, show, reward and close for each channel against the
 * server from `ServerSupport`. After a close the ad loads again by itself, which the tests wait
 * for. Shared Unity callbacks must reach only the ad that was shown. Skip switches on the library
 * classes are reset in `finally`. Network and show-before-load failures are reported
 * synchronously, so those tests assert without waiting.
 */
package com.weibo.game.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.unity3d.ads.UnityAds;
import com.weibo.game.ad.view.GameRewardVideoAd;
import com.weibo.game.sinagameadsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * GameRewardVideoAd against the stand-in server, with the strategies h4_reward_* of
 * stubs/server/ad_strategy.json.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

	private Activity activity;
	private final AdEvents events = new AdEvents();

	@Before
	public void setUp() {
		ServerSupport.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private GameRewardVideoAd rewardAd(String adId) {
		GameRewardVideoAd ad = new GameRewardVideoAd(activity, adId);
		ad.setRewardAdListener(events);
		return ad;
	}

	@Test
	public void eachChannelLoadsShowsRewardsClosesAndLoadsAgain() {
		// Pairs each channel name with the channel_id its counts must carry.
		String[][] channels = {{"facebook", "1"}, {"google", "2"}, {"unity", "3"}, {"applovin", "5"}};
		for (String[] channel : channels) {
			String adId = "h4_reward_" + channel[0];
			events.events.clear();
			GameRewardVideoAd ad = rewardAd(adId);
			// Amount 7 and type "gem" come back in the reward callback as "onReward(7, gem)".
			ad.setRewardData(7, "gem");

			ad.loadRewardVideoAd(activity);
			events.await("onRewardVideoLoaded(");
			ad.showRewardVideoAd(activity);
			events.await("onRewardVideoClose()");
			// The second loaded event is the automatic reload after close.
			events.await("onRewardVideoLoaded(", 2);

			// Skips the first loaded event and checks the three that the show produced.
			assertEquals(adId, Arrays.asList("showAdSuccess()", "onReward(7, gem)", "onRewardVideoClose()"),
					events.events.subList(1, 4));
			String code = channel[1];
			events.waitUntil("counts of " + adId, () -> AdEvents.counts(adId).size() >= 5);
			// Five counts in this order, the last repeating the first, with one "5/0" whose
			// channel_id is always 0.
			assertEquals(adId, Arrays.asList("1/" + code, "5/0", "2/" + code, "4/" + code, "1/" + code),
					AdEvents.counts(adId));
		}
	}

	@Test
	public void unityGivesOneRewardAndOneClosePerShowToTheShownAdOnly() {
		AdEvents otherEvents = new AdEvents();
		// A second Unity ad with its own listener, loaded first, so any Unity callback sent to the
		// wrong ad would show up in `otherEvents`.
		GameRewardVideoAd other = new GameRewardVideoAd(activity, "h4_reward_unity_other");
		other.setRewardAdListener(otherEvents);
		other.loadRewardVideoAd(activity);
		otherEvents.await("onRewardVideoLoaded(");
		GameRewardVideoAd ad = rewardAd("h4_reward_unity_twice");

		ad.loadRewardVideoAd(activity);
		events.await("onRewardVideoLoaded(");
		ad.showRewardVideoAd(activity);
		// Waits for the reload that follows the first close before showing again.
		events.await("onRewardVideoLoaded(", 2);
		ad.showRewardVideoAd(activity);
		events.await("onRewardVideoClose()", 2);
		// Settles so that late duplicate rewards or closes are counted.
		events.settle();

		assertEquals(2, events.starting("showAdSuccess(").size());
		assertEquals(2, events.starting("onReward(").size());
		assertEquals(2, events.starting("onRewardVideoClose(").size());
		assertEquals(Arrays.asList("onRewardVideoLoaded(unity)"), otherEvents.events);
	}

	@Test
	public void aSkippedVideoClosesWithoutAReward() {
		UnityAds.setUserSkips(true);
		// Both switches are static; they are reset in `finally` so later tests get rewards.
		AppLovinIncentivizedInterstitial.setUserSkips(true);
		try {
			for (String adId : new String[] {"h4_reward_unity", "h4_reward_applovin"}) {
				events.events.clear();
				GameRewardVideoAd ad = rewardAd(adId);
				ad.loadRewardVideoAd(activity);
				events.await("onRewardVideoLoaded(");
				ad.showRewardVideoAd(activity);
				events.await("onRewardVideoClose()");
				// Settles so that a late reward would appear before asserting none.
				events.settle();
				assertEquals(adId, 0, events.starting("onReward(").size());
			}
		} finally {
			UnityAds.setUserSkips(false);
			AppLovinIncentivizedInterstitial.setUserSkips(false);
		}
	}

	@Test
	public void aFailingChannelIsCountedAndTheNextChannelLoads() {
		rewardAd("h4_reward_fallthrough").loadRewardVideoAd(activity);

		events.await("onRewardVideoLoaded(");
		String noLoad = activity.getString(R.string.ad_no_load);
		// The failing channel reports posid "2000" with the no-load string, then the Facebook
		// channel loads.
		assertEquals(Arrays.asList("onRewardVideoLoadFailed(2000, " + noLoad + ")", "onRewardVideoLoaded(facebook)"),
				events.events);
		events.waitUntil("counts", () -> AdEvents.counts("h4_reward_fallthrough").size() >= 2);
		assertEquals(Arrays.asList("-1/-1", "1/1"), AdEvents.counts("h4_reward_fallthrough"));

		// Unity without a game id is never ready: its failure is counted under Unity's code.
		events.events.clear();
		rewardAd("h4_reward_unity_fails").loadRewardVideoAd(activity);

		events.await("onRewardVideoLoaded(");
		// Unity's failure has an empty posid and the message "is ready false".
		assertEquals(Arrays.asList("onRewardVideoLoadFailed(, is ready false)", "onRewardVideoLoaded(facebook)"),
				events.events);
		events.waitUntil("counts", () -> AdEvents.counts("h4_reward_unity_fails").size() >= 2);
		assertEquals(Arrays.asList("-1/3", "1/1"), AdEvents.counts("h4_reward_unity_fails"));
	}

	@Test
	public void withoutNetworkLoadFailsWithoutAskingTheServer() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		// Baseline to show that no strategy request goes out without a network.
		int strategyCalls = AdEvents.calls("get_ad_strategy_new_biding").size();

		rewardAd("h4_reward_google").loadRewardVideoAd(activity);

		// This uses the `net_error` string, whereas the banner and interstitial tests expect
		// `ad_no_load`.
		assertEquals(Arrays.asList("onRewardVideoLoadFailed(2000, " + activity.getString(R.string.net_error) + ")"),
				events.events);
		assertEquals(strategyCalls, AdEvents.calls("get_ad_strategy_new_biding").size());
	}

	@Test
	public void showBeforeAnyLoadFails() {
		GameRewardVideoAd ad = rewardAd("h4_reward_google");

		ad.showRewardVideoAd(activity);

		// Showing before any load fails at once with the no-load message.
		assertEquals(Arrays.asList("showAdFiled(" + activity.getString(R.string.ad_no_load) + ")"), events.events);
	}
}
