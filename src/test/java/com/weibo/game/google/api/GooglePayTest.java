/*
 * Runs the demo activity's pay button end to end. The activity starts and waits for the
 * onInitSuccess toast, then logs in, and the pay click goes through a server order and
 * BillingClient. Outcomes are read from the last toast and from GoogleCombinePayApi's singleton
 * state. BillingClient's static switches choose whether the user pays and whether the product is
 * sold. setUp and tearDown reset those switches and the current user, which are static and would
 * otherwise carry over between tests.
 */
package com.weibo.game.google.api;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.google.test.TestActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay through Google Play from the demo screen, against the stand-in server and the
 * billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	@Before
	public void setUp() {
		// Started here so the server is up whatever ran before.
		ServerSupport.start();
		// Clearing the user makes startAndLogin's wait depend on this test's own login.
		GameInfo.setCurrentEverUser(null);
	}

	@After
	public void tearDown() {
		// The billing switches are static; resetting them to no payment and a selling store keeps
		// one test's setup out of the next.
		BillingClient.setUserPays(false);
		BillingClient.setSells(true);
		GameInfo.setCurrentEverUser(null);
	}

	/** Runs the main Looper, letting the server answer, until done holds (10 s at most). */
	private static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// The failure message carries the latest toast, so a timeout shows how far the flow
			// got.
			assertTrue("timed out waiting for " + what + ", last toast: " + ShadowToast.getTextOfLatestToast(),
					System.currentTimeMillis() < end);
			// Idling the main Looper lets work posted there run between polls.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void waitForToast(final String prefix) {
		waitFor(prefix, () -> {
			String text = ShadowToast.getTextOfLatestToast();
			return text != null && text.startsWith(prefix);
		});
	}

	private TestActivity startAndLogin() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Login starts only after the init toast, so init has finished first.
		waitForToast("执行onInitSuccess");
		EverSDK.getInstance().login(activity, "pt");
		// Login is done once GameInfo holds a user, because setUp cleared it.
		waitFor("login", () -> GameInfo.getCurrentEverUser() != null);
		return activity;
	}

	private static int ownedPurchases() {
		// A separate client with a no-op listener is enough to ask for the owned in-app purchases.
		BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
				.setListener((result, purchases) -> { }).build();
		return client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().size();
	}

	@Test
	public void startShowsInitSuccess() {
		Robolectric.buildActivity(TestActivity.class).setup();
		waitForToast("执行onInitSuccess");
		assertEquals("执行onInitSuccess", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidBillingFlowEndsInPayCancel() {
		TestActivity activity = startAndLogin();
		activity.findViewById(R.id.button2).performClick();
		waitForToast("执行onPayCancel");
		GoogleCombinePayApi payApi = GoogleCombinePayApi.getInstance();
		// The game's order id, set by the pay flow, starts with orderID: and is echoed in the
		// cancel toast.
		assertTrue(payApi.cporderId.startsWith("orderID:"));
		assertEquals("执行onPayCancel，订单号：" + payApi.cporderId, ShadowToast.getTextOfLatestToast());
		assertEquals("pxcs01", payApi.everOrder.getProduct_id());
	}

	@Test
	public void paidPurchaseIsConfirmedConsumedAndReported() {
		TestActivity activity = startAndLogin();
		BillingClient.setUserPays(true);
		activity.findViewById(R.id.button2).performClick();
		waitForToast("执行onPaySuccess");
		String gameOrderId = GoogleCombinePayApi.getInstance().cporderId;
		assertTrue(gameOrderId.startsWith("orderID:"));
		assertEquals("执行onPaySuccess，订单号：" + gameOrderId, ShadowToast.getTextOfLatestToast());
		// No owned purchase is left, so the paid purchase was consumed.
		assertEquals(0, ownedPurchases());
	}

	@Test
	public void productTheStoreDoesNotSellEndsInPayFailed() {
		TestActivity activity = startAndLogin();
		// With nothing sold, the flow fails with the error no sku details, as the toast check
		// shows.
		BillingClient.setSells(false);
		activity.findViewById(R.id.button2).performClick();
		waitForToast("执行onPayFailed");
		assertEquals("执行onPayFailed，订单号：" + GoogleCombinePayApi.getInstance().cporderId + ",error:no sku details",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedServerOrderEndsInPayFailedWithTheGameOrderId() throws Exception {
		TestActivity activity = startAndLogin();
		EverUser user = GameInfo.getCurrentEverUser();
		// The same user with a token the server never gave out.
		GameInfo.setCurrentEverUser(new EverUser(new JSONObject().put("uid", user.getUID()).put("access_token", "expired")));
		activity.findViewById(R.id.button2).performClick();
		// The server refuses the order, so the toast ends with whatever error text came back after
		// error:.
		waitForToast("执行onPayFailed");
		String gameOrderId = GoogleCombinePayApi.getInstance().cporderId;
		assertTrue(gameOrderId.startsWith("orderID:"));
		assertTrue(ShadowToast.getTextOfLatestToast(),
				ShadowToast.getTextOfLatestToast().startsWith("执行onPayFailed，订单号：" + gameOrderId + ",error:"));
	}
}
