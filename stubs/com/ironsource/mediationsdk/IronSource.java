// Stand-in for com.ironsource.mediationsdk.IronSource (ironSource SDK, not here), for running the
// project here: it only records which activity is in the foreground.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class IronSource {
	private static WeakReference<Activity> sResumedActivity;

	private IronSource() {
	}

	public static synchronized void onResume(Activity activity) {
		sResumedActivity = new WeakReference<>(activity);
	}

	public static synchronized void onPause(Activity activity) {
		if (sResumedActivity != null && sResumedActivity.get() == activity) {
			sResumedActivity = null;
		}
	}
}
