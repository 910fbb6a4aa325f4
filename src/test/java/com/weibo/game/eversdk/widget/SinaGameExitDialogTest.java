/*
 * Calls EverSDK.exit on a set-up activity, with or without a confirmation dialog, and records the
 * system listener's callbacks in events in the order they arrive. Dialog cases idle the main
 * Looper and take ShadowDialog's latest dialog. They then click its confirm or cancel view and
 * compare events.
 */
package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * EverSDK.exit as a game calls it, through the configured system controller.
 */
@RunWith(RobolectricTestRunner.class)
public class SinaGameExitDialogTest {
	/**
	 * One list per test instance; each entry is the callback name, with the error message appended
	 * for failures.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// The listener is set on the shared EverSDK instance before every test, replacing the
		// previous test's listener.
		EverSDK.getInstance().setSystemListener(new IEverSystemListener() {
			@Override
			public void onInitSuccess() {
				events.add("initSuccess");
			}

			@Override
			public void onInitFailed(String errorMsg) {
				events.add("initFailed " + errorMsg);
			}

			@Override
			public void onExitSuccess() {
				events.add("exitSuccess");
			}

			@Override
			public void onExitFailed(String errorMsg) {
				events.add("exitFailed " + errorMsg);
			}
		});
	}

	private Dialog exitWithDialog() {
		EverSDK.getInstance().exit(activity, true);
		// The main Looper is idled before the dialog is looked up, so anything the exit call
		// posted there has run.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void dialogConfirmExitsAndCancelReportsCancelExit() {
		Dialog dialog = exitWithDialog();
		assertEquals(activity.getString(R.string.exit_game),
				((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		// Showing the dialog alone reports nothing to the listener.
		assertTrue(events.isEmpty());
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Collections.singletonList("exitSuccess"), events);

		dialog = exitWithDialog();
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel reports exitFailed with the message cancel exit, appended after the earlier
		// success.
		assertEquals(Arrays.asList("exitSuccess", "exitFailed cancel exit"), events);
	}

	@Test
	public void exitAfterTheActivityIsRecreatedShowsTheDialogOnTheNewOne() {
		exitWithDialog().findViewById(R.id.tv_cancel).performClick();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The dialog must belong to the activity passed to the latest exit call, not to the one
		// from setUp.
		assertSame(activity, exitWithDialog().getOwnerActivity());
	}

	@Test
	public void exitWithoutDialogSucceedsAtOnce() {
		// Clearing ShadowDialog first makes the null check below prove that this exit showed no
		// dialog.
		ShadowDialog.reset();
		EverSDK.getInstance().exit(activity, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("exitSuccess"), events);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
