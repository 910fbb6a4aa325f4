// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK, not here), for running the project here.
// Ads come from no network: once initialized with a game id, every placement with an id is ready
// (an empty game id fails to initialize, an empty placement is never ready). show plays the ad
// through, reporting onUnityAdsStart and onUnityAdsFinish(COMPLETED) to every listener on the main
// thread, or SKIPPED after a test's own call to setUserSkips(true); the placement is ready again
// afterwards. The SDK belongs to one application: when a call
// comes from another one, the listeners of the old one are dropped.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
	private static final List<IUnityAdsListener> sListeners = new ArrayList<>();
	private static final Set<String> sShowing = new HashSet<>();
	private static Context sApplication;
	private static int sListenersAtInitialize;
	private static boolean sInitialized;
	private static volatile boolean sUserSkips;

	public enum FinishState {
		ERROR,
		SKIPPED,
		COMPLETED
	}

	public enum UnityAdsError {
		INITIALIZE_FAILED,
		SHOW_ERROR
	}

	public enum UnityAdsInitializationError {
		INVALID_ARGUMENT
	}

	private UnityAds() {
	}

	/**
	 * For tests: whether the user skips the ads shown from now on.
	 */
	public static void setUserSkips(boolean skips) {
		sUserSkips = skips;
	}

	public static synchronized void addListener(IUnityAdsListener listener) {
		if (listener != null && !sListeners.contains(listener)) {
			sListeners.add(listener);
		}
	}

	public static synchronized void removeListener(IUnityAdsListener listener) {
		int index = sListeners.indexOf(listener);
		if (index >= 0) {
			sListeners.remove(index);
			if (index < sListenersAtInitialize) {
				sListenersAtInitialize--;
			}
		}
	}

	public static synchronized boolean isInitialized() {
		return sInitialized;
	}

	public static synchronized void initialize(Context context, String gameId, boolean testMode,
			final IUnityAdsInitializationListener listener) {
		final boolean initialized = start(context, gameId);
		post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (initialized) {
					listener.onInitializationComplete();
				} else {
					listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "The game id is empty.");
				}
			}
		});
	}

	public static synchronized void initialize(Activity activity, String gameId, final IUnityAdsListener listener,
			boolean testMode) {
		final boolean initialized = start(activity, gameId);
		addListener(listener);
		sListenersAtInitialize = sListeners.size();
		if (!initialized && listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "The game id is empty.");
				}
			});
		}
	}

	public static synchronized boolean isReady(String placementId) {
		return sInitialized && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(placementId.trim())
				&& !sShowing.contains(placementId);
	}

	public static synchronized void show(Activity activity, final String placementId) {
		attach(activity);
		final boolean ready = isReady(placementId);
		final FinishState finish = sUserSkips ? FinishState.SKIPPED : FinishState.COMPLETED;
		if (ready) {
			sShowing.add(placementId);
		}
		post(new Runnable() {
			@Override
			public void run() {
				List<IUnityAdsListener> listeners;
				synchronized (UnityAds.class) {
					listeners = new ArrayList<>(sListeners);
					sShowing.remove(placementId);
				}
				if (!ready) {
					for (IUnityAdsListener listener : listeners) {
						listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready.");
					}
					return;
				}
				for (IUnityAdsListener listener : listeners) {
					listener.onUnityAdsStart(placementId);
				}
				for (IUnityAdsListener listener : listeners) {
					listener.onUnityAdsFinish(placementId, finish);
				}
			}
		});
	}

	/**
	 * Initializes once per application; a game id is needed. Listeners added since the last
	 * initialize count as this call's.
	 */
	private static boolean start(Context context, String gameId) {
		attach(context);
		if (!sInitialized) {
			sInitialized = !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameId.trim());
		}
		sListenersAtInitialize = sListeners.size();
		return sInitialized;
	}

	/**
	 * A call from another application starts the SDK afresh, keeping only the listeners added since
	 * the last initialize (added just before this application's initialize).
	 */
	private static void attach(Context context) {
		Context application = context.getApplicationContext();
		if (application == sApplication) {
			return;
		}
		if (sApplication != null) {
			sListeners.subList(0, sListenersAtInitialize).clear();
		}
		sApplication = application;
		sListenersAtInitialize = 0;
		sShowing.clear();
		sInitialized = false;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
