/*
 * Records the SDK's callbacks as strings such as "onReward(7, gem)" in one synchronized list, so
 * tests can assert exact order. Tests wait with `await` or `waitUntil`, which keep idling the
 * Robolectric main looper where callbacks are posted, until a condition holds or 10 s pass. The
 * static `counts` and `calls` helpers read what the server from `ServerSupport` recorded, without
 * touching any instance state.
 */
package com.weibo.game.ad;

import android.os.Looper;

import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;
import com.weibo.game.ad.eversdk.interfaces.IEverBannerAdListener;
import com.weibo.game.ad.eversdk.interfaces.IEverInterstitialAdListener;
import com.weibo.game.ad.eversdk.interfaces.IEverRewardAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.DistServer;
import testsupport.ServerSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: records what the ad SDK tells the game (as "callback(args)"), waits on the main
 * looper where the callbacks arrive, and reads what the stand-in server received.
 */
public class AdEvents implements IAdEverSystemListener, IEverRewardAdListener, IEverInterstitialAdListener,
		IEverBannerAdListener {

	/**
	 * Synchronized because callbacks and the test thread may both touch it. Iteration still needs
	 * the list's own lock, as in `starting`.
	 */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private void add(String event) {
		events.add(event);
	}

	/** Events so far that start with the prefix. */
	public List<String> starting(String prefix) {
		List<String> found = new ArrayList<>();
		// Locks the list for the whole loop, since a synchronized list guards single calls only.
		synchronized (events) {
			for (String event : events) {
				if (event.startsWith(prefix)) {
					found.add(event);
				}
			}
		}
		return found;
	}

	/** Waits until n events start with the prefix. */
	public void await(String prefix, int n) {
		// The label only shapes the timeout message, for example "onBannerAdLoaded( x2". The count
		// is cumulative since the last clear of `events`.
		waitUntil(prefix + " x" + n, () -> starting(prefix).size() >= n);
	}

	public void await(String prefix) {
		await(prefix, 1);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles first, so callbacks already posted run before the check. A condition met on
			// the last pass still succeeds, because the timeout is checked after it.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what + " within 10 s; events " + events);
			}
			try {
				// The pause lets background threads reach the server and post to the looper before
				// the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a real second, so late answers have come. */
	public void settle() {
		long end = System.currentTimeMillis() + 1000;
		// The condition depends only on time, so this keeps idling the looper for the whole
		// second.
		waitUntil("a second", () -> System.currentTimeMillis() > end);
	}

	/** "count_type/channel_id" of every ad count event of the ad id that reached the server. */
	public static List<String> counts(String adId) {
		List<String> found = new ArrayList<>();
		// Iterates a copy, so records added meanwhile don't disturb the loop.
		for (Map<String, String> event : new ArrayList<>(ServerSupport.ensureStarted().adCountEvents)) {
			if (adId.equals(event.get("ad_id"))) {
				// With count_type "1" and channel_id "2", this gives "1/2". A missing key shows as
				// "null".
				found.add(event.get("count_type") + "/" + event.get("channel_id"));
			}
		}
		return found;
	}

	/** Requests to the path ending so that reached the server, in order. */
	public static List<DistServer.Call> calls(String pathEnd) {
		List<DistServer.Call> found = new ArrayList<>();
		// Matches on the end of the path, so "2/ad/ad_data_init" finds that call whatever its
		// prefix.
		for (DistServer.Call call : new ArrayList<>(ServerSupport.ensureStarted().calls)) {
			if (call.path.endsWith(pathEnd)) {
				found.add(call);
			}
		}
		return found;
	}

	@Override
	public void initAdFailed(String msg) {
		add("initAdFailed(" + msg + ")");
	}

	@Override
	public void initAdSuccess() {
		add("initAdSuccess()");
	}

	@Override
	public void onRewardVideoLoaded(String posid) {
		add("onRewardVideoLoaded(" + posid + ")");
	}

	@Override
	public void onRewardVideoLoadFailed(String posid, String msg) {
		add("onRewardVideoLoadFailed(" + posid + ", " + msg + ")");
	}

	@Override
	public void onRewardVideoClose() {
		add("onRewardVideoClose()");
	}

	@Override
	public void onReward(RewardAdData data) {
		add("onReward(" + data.getAmount() + ", " + data.getType() + ")");
	}

	@Override
	public void showAdSuccess() {
		add("showAdSuccess()");
	}

	/**
	 * The method name is the interface's and is kept as is.
	 */
	@Override
	public void showAdFiled(String errorMsg) {
		add("showAdFiled(" + errorMsg + ")");
	}

	@Override
	public void onInterstitialAdLoaded(String posid) {
		add("onInterstitialAdLoaded(" + posid + ")");
	}

	@Override
	public void onInterstitialLoadFailed(String posid, String msg) {
		add("onInterstitialLoadFailed(" + posid + ", " + msg + ")");
	}

	@Override
	public void onInterstitialAdClose() {
		add("onInterstitialAdClose()");
	}

	@Override
	public void onClickInterstitialAd() {
		add("onClickInterstitialAd()");
	}

	@Override
	public void onBannerAdLoaded(String posid) {
		add("onBannerAdLoaded(" + posid + ")");
	}

	@Override
	public void onBannerAdLoadFailed(String posid, String msg) {
		add("onBannerAdLoadFailed(" + posid + ", " + msg + ")");
	}

	@Override
	public void onBannerAdClose() {
		add("onBannerAdClose()");
	}

	@Override
	public void onClickBannerAd() {
		add("onClickBannerAd()");
	}
}
