/*
 * Drives the ad SDK end to end inside Robolectric and prints every callback the game would get.
 * Each step starts an asynchronous SDK call, then blocks in waitFor until a callback with the
 * expected prefix has been printed, so init, the reward video, the interstitial and the banner run
 * strictly one after another. Callbacks only reach the listeners while the main looper is run,
 * which waitFor does, and the events list they fill is what waitFor searches.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.bean.GameAdSize;
import com.weibo.game.ad.eversdk.core.AdEverSDK;
import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;
import com.weibo.game.ad.eversdk.interfaces.IEverBannerAdListener;
import com.weibo.game.ad.eversdk.interfaces.IEverInterstitialAdListener;
import com.weibo.game.ad.eversdk.interfaces.IEverRewardAdListener;
import com.weibo.game.ad.view.GameAdViewEx;
import com.weibo.game.ad.view.GameInterstitialAd;
import com.weibo.game.ad.view.GameRewardVideoAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.ServerSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK as a game calls it: init with a listener, then a reward video, an interstitial and a
 * banner, each loaded and shown, with every callback printed. Runs in Robolectric against the
 * stand-in server (strategies of the ad ids below are in stubs/server/ad_strategy.json). The ad
 * SDK needs no Application hooks, so a plain Application stands in for the demo's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdExample {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AdExample.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("example failed: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Every callback the game got, in order. */
	private final List<String> events = new ArrayList<>();

	private void print(String event) {
		events.add(event);
		System.out.println(event);
	}

	@Test
	public void run() throws Exception {
		// Must come before the first SDK call, since the server's hosts are handed over as system
		// properties.
		ServerSupport.ensureStarted();
		// setup() takes the activity through create, start and resume, so the SDK is given a
		// running activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		AdEverSDK.getInstance().setAdSystemListener(new IAdEverSystemListener() {
			@Override
			public void initAdFailed(String msg) {
				print("init: initAdFailed(" + msg + ")");
			}

			@Override
			public void initAdSuccess() {
				print("init: initAdSuccess()");
			}
		});
		AdEverSDK.getInstance().setUid(activity, "10001");
		AdEverSDK.getInstance().initAdSDK(activity, Constants.appKey);
		// An initAdFailed callback does not end this wait early: it doesn't match the prefix, so
		// the test fails only after 10 seconds, with the events listed.
		waitFor("init: initAdSuccess()");

		GameRewardVideoAd rewardVideoAd = new GameRewardVideoAd(activity, "example_reward");
		rewardVideoAd.setRewardData(50, "coin");
		rewardVideoAd.setRewardAdListener(new IEverRewardAdListener() {
			@Override
			public void onRewardVideoLoaded(String posid) {
				print("reward: onRewardVideoLoaded(" + posid + ")");
			}

			@Override
			public void onRewardVideoLoadFailed(String posid, String msg) {
				print("reward: onRewardVideoLoadFailed(" + posid + ", " + msg + ")");
			}

			@Override
			public void onRewardVideoClose() {
				print("reward: onRewardVideoClose()");
			}

			@Override
			public void onReward(RewardAdData data) {
				print("reward: onReward(" + data.getAmount() + " " + data.getType() + ")");
			}

			@Override
			public void showAdSuccess() {
				print("reward: showAdSuccess()");
			}

			@Override
			public void showAdFiled(String errorMsg) {
				print("reward: showAdFiled(" + errorMsg + ")");
			}
		});
		rewardVideoAd.loadRewardVideoAd(activity);
		// The prefix stops at the parenthesis, so the load is accepted for any posid.
		waitFor("reward: onRewardVideoLoaded(");
		rewardVideoAd.showRewardVideoAd(activity);
		// Only the close is waited for; onReward, if it arrives, is printed but not required.
		waitFor("reward: onRewardVideoClose()");

		GameInterstitialAd interstitialAd = new GameInterstitialAd(activity, "example_interstitial");
		interstitialAd.setEverInterstitialListener(new IEverInterstitialAdListener() {
			@Override
			public void onInterstitialAdLoaded(String posid) {
				print("interstitial: onInterstitialAdLoaded(" + posid + ")");
			}

			@Override
			public void onInterstitialLoadFailed(String posid, String msg) {
				print("interstitial: onInterstitialLoadFailed(" + posid + ", " + msg + ")");
			}

			@Override
			public void onInterstitialAdClose() {
				print("interstitial: onInterstitialAdClose()");
			}

			@Override
			public void onClickInterstitialAd() {
				print("interstitial: onClickInterstitialAd()");
			}
		});
		interstitialAd.loadInterstitialAd(activity);
		waitFor("interstitial: onInterstitialAdLoaded(");
		interstitialAd.showInterstitialAd(activity);
		waitFor("interstitial: onInterstitialAdClose()");

		// The banner is attached to the activity's content view right after it is made, before it
		// loads, so it is part of the shown view tree.
		GameAdViewEx bannerView = new GameAdViewEx(activity, "example_banner");
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView);
		bannerView.setBannerAdListener(new IEverBannerAdListener() {
			@Override
			public void onBannerAdLoaded(String posid) {
				print("banner: onBannerAdLoaded(" + posid + ")");
			}

			@Override
			public void onBannerAdLoadFailed(String posid, String msg) {
				print("banner: onBannerAdLoadFailed(" + posid + ", " + msg + ")");
			}

			@Override
			public void onBannerAdClose() {
				print("banner: onBannerAdClose()");
			}

			@Override
			public void onClickBannerAd() {
				print("banner: onClickBannerAd()");
			}
		});
		bannerView.loadBannerAd(activity);
		waitFor("banner: onBannerAdLoaded(");
		GameAdSize size = bannerView.getGameAdSize(activity);
		print("banner: size " + size.getWidth() + "x" + size.getHeight() + " dp");

		AdEverSDK.getInstance().onDestroy(activity);
	}

	/**
	 * Runs the main looper (callbacks arrive there) until a callback starting with the given text
	 * came, for at most 10 seconds.
	 */
	private void waitFor(String prefix) throws InterruptedException {
		// Deadline on the wall clock: with 20 ms sleeps there are at most about 500 passes before
		// the AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs what the SDK's threads have posted to the main looper so far; the printing
			// callbacks are among them.
			shadowOf(Looper.getMainLooper()).idle();
			// The whole list is searched each pass, so an event that came before this call also
			// satisfies it.
			for (String event : events) {
				if (event.startsWith(prefix)) {
					return;
				}
			}
			// Gives the SDK's background work time to post more before the next pass.
			Thread.sleep(20);
		}
		throw new AssertionError("no " + prefix + " within 10 s; got " + events);
	}
}
