/*
 * Drives the permission splash activity through the system permission flow. It asks for storage,
 * then phone state, and once both are granted it opens TestActivity and finishes. answer grants or
 * denies the last requested permissions in the shadow application, then delivers the result as a
 * system activity result, so the activity's onRequestPermissionsResult runs as it would on a
 * device. A denial shows a warning dialog, and its cancel and confirm paths are checked against
 * the requests the shadow recorded.
 */
package com.weibo.game.google;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.google.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserGetPermissionActivityTest {
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	private static final String PHONE = "android.permission.READ_PHONE_STATE";

	/**
	 * Shared application shadow; the grants made here are what the activity's later permission
	 * checks see.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	/**
	 * The system's permission screen answers the open request, its result coming back the way
	 * the system sends it (an activity result that onRequestPermissionsResult is made from).
	 */
	private void answer(UserGetPermissionActivity activity, boolean grant) {
		// Always answers the most recent request, so each call to answer moves the flow one step.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (grant) {
			app.grantPermissions(request.requestedPermissions);
		} else {
			app.denyPermissions(request.requestedPermissions);
		}
		// One result per requested permission, all with the same value, as a single answer on the
		// screen gives.
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		Intent data = new Intent();
		data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
		data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// The who string marks the result as a permission request, which Activity turns into
		// onRequestPermissionsResult with the names and results from the extras.
		shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
				Activity.RESULT_OK, data);
	}

	/** Whether the splash asked to open TestActivity (the permission requests start the system's screen). */
	private static boolean openedTestActivity(ShadowActivity shadow) {
		Intent intent;
		// Consumes the started-activity queue, so a second call sees only intents started since
		// the first.
		while ((intent = shadow.getNextStartedActivity()) != null) {
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(TestActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void asksStorageThenPhoneStateThenOpensTestActivityAndFinishes() {
		UserGetPermissionActivity activity = Robolectric.setupActivity(UserGetPermissionActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		assertArrayEquals(new String[] {STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);

		answer(activity, true);
		assertArrayEquals(new String[] {PHONE}, shadow.getLastRequestedPermission().requestedPermissions);
		// With only storage granted, nothing has opened TestActivity yet.
		assertFalse(openedTestActivity(shadow));

		answer(activity, true);
		assertTrue(openedTestActivity(shadow));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void denialShowsWarnDialogWhoseCancelLeavesTheSplashWaiting() {
		UserGetPermissionActivity activity = Robolectric.setupActivity(UserGetPermissionActivity.class);
		answer(activity, false);
		// Kept to prove later that cancelling made no new request.
		ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = dialog.findViewById(R.id.tv_message);
		assertEquals(activity.getString(R.string.refuse_permission_warn), message.getText().toString());

		dialog.findViewById(R.id.rl_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// The same request object means the dialog's cancel asked for nothing new.
		assertSame(denied, shadowOf(activity).getLastRequestedPermission());
		assertFalse(openedTestActivity(shadowOf(activity)));
	}

	@Test
	public void warnDialogConfirmAsksAgainForTheFirstMissingPermission() {
		UserGetPermissionActivity activity = Robolectric.setupActivity(UserGetPermissionActivity.class);
		answer(activity, true);
		answer(activity, false);
		ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
		Dialog dialog = ShadowDialog.getLatestDialog();

		dialog.findViewById(R.id.tv_confirm).performClick();
		assertFalse(dialog.isShowing());
		// Confirm opens no second dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertNotSame(denied, shadowOf(activity).getLastRequestedPermission());
		// Storage was granted, so the retry asks only for phone state, the first permission still
		// missing.
		assertArrayEquals(new String[] {PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}
}
