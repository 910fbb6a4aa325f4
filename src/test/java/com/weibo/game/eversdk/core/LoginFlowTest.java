/*
 * Runs guest login and logout through the `EverSDK` singleton and checks the outcome in
 * `TestActivity`'s toasts. The server starts once per class, and every test ends with
 * `ServerSupport.start()`, because some tests stop it to force the cache or failure paths. The
 * `login` helper waits for a new login toast, demands success, and returns `GameInfo`'s current
 * user. Logout must clear the cached user so that a later offline login fails.
 */
package com.weibo.game.eversdk.core;

import android.os.Looper;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.google.test.TestActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.DistServer;
import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guest login and logout through EverSDK, seen in TestActivity's toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	@BeforeClass
	public static void startServer() {
		ServerSupport.ensureStarted();
	}

	@After
	public void serverBackUp() {
		// Brings the server back after tests that stopped it.
		ServerSupport.start();
	}

	@Test
	public void loginGivesServerUserAndTheSameUidNextTime() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		EverUser first = login(activity, "pt");
		// The pass-through argument "pt" comes back in the toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("透传参数:pt"));
		assertFalse(first.getUID().isEmpty());
		assertFalse(first.getToken().isEmpty());
		assertTrue(EverSDK.getInstance().isLogin(activity));

		EverUser second = login(activity, "pt");
		assertEquals(first.getUID(), second.getUID());
		// A second login keeps the uid but gets a new token.
		assertNotEquals(first.getToken(), second.getToken());

		// With a current user, the pay and bind buttons no longer ask for a login.
		activity.findViewById(R.id.button5).performClick();
		// Idles so the click's toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowToast.getTextOfLatestToast().contains("请先登入"));
	}

	@Test
	public void serverStoppedAfterLoginLogsInFromCache() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		EverUser online = login(activity, "pt");
		// With the server down, the next login must come from the cache, with the same uid and
		// token.
		ServerSupport.stop();

		EverUser cached = login(activity, "pt");
		assertEquals(online.getUID(), cached.getUID());
		assertEquals(online.getToken(), cached.getToken());
	}

	@Test
	public void logoutClearsCacheSoLoginFailsWithServerStopped() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		login(activity, "pt");
		EverSDK.getInstance().logout(activity, "bye");
		// Idles so the logout toast is posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("执行onLogout,透传参数:bye", ShadowToast.getTextOfLatestToast());
		assertNull(CacheManager.getInstance().getCache(IEverUser.userKey));
		assertFalse(EverSDK.getInstance().isLogin(activity));
		assertNull(GameInfo.getCurrentEverUser());

		// Logged out, the pay button asks for a login again and sends no order.
		int orders = orderCalls();
		activity.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登入", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, orderCalls());

		ServerSupport.stop();
		// Cache cleared and server down, so this login can only fail; its toast still ends with
		// the pass-through.
		EverSDK.getInstance().login(activity, "pt");
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("执行onLoginFailed"));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("透传参数:pt"));
	}

	/** Logs in through EverSDK and waits for TestActivity's success toast; returns the user that came with it. */
	private static EverUser login(TestActivity activity, String pt) {
		// Baseline, so an earlier login toast can't end the wait.
		int toasts = ShadowToast.shownToastCount();
		EverSDK.getInstance().login(activity, pt);
		// The "执行onLogin" prefix matches both success and failure toasts, so the assertion below
		// can report which came.
		waitFor(() -> ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().startsWith("执行onLogin"));
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("执行onLoginSuccess"));
		EverUser user = GameInfo.getCurrentEverUser();
		// The success toast embeds the user's `toString`, tying it to the current user.
		assertTrue(toast.contains(user.toString()));
		return user;
	}

	private static int orderCalls() {
		int orders = 0;
		// Locks the recorded list while counting; matching is on the "pay/order" path end.
		synchronized (ServerSupport.ensureStarted().calls) {
			for (DistServer.Call call : ServerSupport.ensureStarted().calls) {
				if (call.path.endsWith("pay/order")) {
					orders++;
				}
			}
		}
		return orders;
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Checks before idling, so a condition that already holds returns at once. It gives up
		// after 10 s and reports the last toast.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
