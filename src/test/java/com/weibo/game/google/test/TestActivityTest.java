/*
 * Checks TestActivity's buttons and its lifecycle forwarding with SdkCalls recorders installed:
 * the user recorder for the buttons and the activity plugin recorder for lifecycle steps. tearDown
 * restores whichever recorders a test installed and clears the current user, so each test starts
 * with no login.
 */
package com.weibo.game.google.test;

import android.app.Activity;
import android.content.Intent;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.google.GloableParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import demo.SdkCalls;
import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	/**
	 * Null unless a test installed it, so tearDown restores only the recorders in use.
	 */
	private SdkCalls user;
	private SdkCalls plugin;

	@Before
	public void setUp() {
		ServerSupport.start();
	}

	@After
	public void tearDown() {
		if (user != null) {
			user.restore();
		}
		if (plugin != null) {
			plugin.restore();
		}
		GameInfo.setCurrentEverUser(null);
	}

	private TestActivity open() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The recorder is installed only after the activity is set up.
		user = SdkCalls.onUser();
		return activity;
	}

	@Test
	public void autoLoginButtonsDropTheCurrentUserAndSetAutoLogin() {
		TestActivity activity = open();
		// A user is set first so that the button clearing it is visible.
		GameInfo.setCurrentEverUser(new EverUser());
		activity.findViewById(R.id.bt_auto).performClick();
		assertNull(GameInfo.getCurrentEverUser());
		// The auto-login button also stores the activity in GloableParam.context.
		assertSame(activity, GloableParam.context);

		GameInfo.setCurrentEverUser(new EverUser());
		activity.findViewById(R.id.bt_not_auto).performClick();
		assertNull(GameInfo.getCurrentEverUser());
		assertEquals(Arrays.asList("isAutoLogin true", "isAutoLogin false"), user.calls);
	}

	@Test
	public void payAndBindAskForALoginWhileNobodyIsLoggedIn() {
		TestActivity activity = open();
		// Counting from here leaves out toasts shown while the activity opened.
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(R.id.button2).performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("请先登入", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button5).performClick();
		assertEquals(shown + 2, ShadowToast.shownToastCount());
		assertEquals("请先登入", ShadowToast.getTextOfLatestToast());
		// Without a login, neither button reaches the SDK's user calls.
		assertEquals(Collections.emptyList(), user.calls);
	}

	@Test
	public void bindButtonAfterALoginOpensTheBindDialog() {
		TestActivity activity = open();
		GameInfo.setCurrentEverUser(new EverUser());
		activity.findViewById(R.id.button5).performClick();
		assertEquals(Collections.singletonList("showBindDialog"), user.calls);
	}

	@Test
	public void backKeepsTheScreen() {
		TestActivity activity = open();
		// Back is handled without finishing the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void eachLifecycleStepReachesEverSDK() {
		// Installed before the activity is built, so onCreate is recorded too.
		plugin = SdkCalls.onActivityPlugin();
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		controller.pause().stop().restart().start().resume();
		controller.newIntent(new Intent());
		Intent pick = new Intent(Intent.ACTION_PICK);
		controller.get().startActivityForResult(pick, 7);
		// Delivers the result for request code 7; the recorded -1 is the value of
		// Activity.RESULT_OK.
		shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onRestart", "onResume",
				"onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), plugin.calls);
	}
}
