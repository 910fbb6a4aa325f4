/*
 * Calls GoogleCombineUserUtils directly on a plain activity and checks three things: the texts and
 * close buttons of its bind dialogs, the bind prompt that opens the SDK's bind dialog, and the
 * login data it keeps in EnjoyPreferenceSava. Each dialog is read back through ShadowDialog's
 * latest dialog and its tv_mess_nobind text.
 */
package com.weibo.game.google.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.core.EverUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import demo.SdkCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleCombineUserUtilsTest {
	/**
	 * Field initialisers run for each test instance, so every test gets a fresh activity and
	 * utils.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final GoogleCombineUserUtils utils = new GoogleCombineUserUtils(activity);
	private SdkCalls user;

	@After
	public void tearDown() {
		if (user != null) {
			user.restore();
		}
	}

	private String message(Dialog dialog) {
		// Every bind dialog checked here puts its message in tv_mess_nobind.
		return ((TextView) dialog.findViewById(R.id.tv_mess_nobind)).getText().toString();
	}

	@Test
	public void accountBindShowsTheTextOfItsTypeAndItsButtonsClose() {
		// Type 1001 selects the sdk_switch_bind_exit text and 1003 its facebook variant.
		utils.accountBind(activity, "1001");
		Dialog google = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sdk_switch_bind_exit), message(google));
		google.findViewById(R.id.tv_confirm).performClick();
		assertFalse(google.isShowing());

		utils.accountBind(activity, "1003");
		Dialog facebook = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sdk_switch_bind_exit_facebook), message(facebook));
		// Both cancel and confirm close these dialogs; neither choice leaves one showing.
		facebook.findViewById(R.id.rl_cancel).performClick();
		assertFalse(facebook.isShowing());
	}

	@Test
	public void guestFailNoBindShowsTheTextOfItsTypeAndItsButtonsClose() {
		utils.guestFailNoBind(activity, "1001");
		Dialog google = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sdk_switch_nodate_bind), message(google));
		google.findViewById(R.id.rl_cancel).performClick();
		assertFalse(google.isShowing());

		utils.guestFailNoBind(activity, "1003");
		Dialog facebook = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sdk_switch_nodate_bind_facebook), message(facebook));
		facebook.findViewById(R.id.tv_confirm).performClick();
		assertFalse(facebook.isShowing());
	}

	@Test
	public void warnToBindConfirmClosesAndOpensTheBindDialog() {
		user = SdkCalls.onUser();
		utils.warnToBind(activity);
		// warnToBind stores second under isfirst before its dialog is read.
		assertEquals("second", EnjoyPreferenceSava.readString(activity, "isfirst"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.tv_confirm).performClick();
		assertFalse(dialog.isShowing());
		// Confirm both closes the dialog and makes exactly one showBindDialog call.
		assertEquals(Collections.singletonList("showBindDialog"), user.calls);
	}

	@Test
	public void saveDataForSpKeepsLoginTypeAndNameAndClearDataClearsThem() throws Exception {
		EverUser everUser = new EverUser();
		// The facebook key sets the stored login type, and facebook_name becomes both the stored
		// name and the user's name.
		utils.saveDataForSp(activity, new JSONObject("{\"facebook\":\"1\",\"facebook_name\":\"Ann\"}"), everUser);
		assertEquals("facebook", EnjoyPreferenceSava.readString(activity, "login_type"));
		assertEquals("Ann", EnjoyPreferenceSava.readString(activity, "facebook_name"));
		assertEquals("Ann", everUser.getUserName());

		utils.clearData(activity);
		// After clearData each key reads back empty, including google_name, which this test never
		// set.
		assertEquals("", EnjoyPreferenceSava.readString(activity, "login_type"));
		assertEquals("", EnjoyPreferenceSava.readString(activity, "facebook_name"));
		assertEquals("", EnjoyPreferenceSava.readString(activity, "google_name"));
	}
}
