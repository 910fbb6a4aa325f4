/*
 * Drives the SDK's request classes through the network library against a DistServer started once
 * for the whole class, then inspects what the server received. Each test makes a request with a
 * Result listener and blocks in await, which runs the main Looper until a callback arrives. It
 * then finds the matching DistServer.Call by path suffix. assertSigned recomputes the signature
 * from the request's own parameter object through reflection, while assertInitSigned rebuilds it
 * from the fields that arrived. The server is shared by every test, and serverBackUp restarts it
 * after each one, so a test that stops it leaves no outage behind.
 */
package com.weibo.game.eversdk.http;

import android.app.Activity;
import android.os.Looper;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameVersion;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.google.test.TestActivity;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.AnnotationRequest;
import com.weibo.game.utils.SystemDevice;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.DistServer;
import testsupport.ServerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game SDK's requests go through the network library to the stand-in server and come
 * back as the callers' results; every signed request carries NetUtils.getSign of its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRequestsTest {

	/**
	 * Shared by all tests; its calls list gathers every request received, so helpers search it by
	 * path suffix rather than by position.
	 */
	private static DistServer server;

	@BeforeClass
	public static void startServer() {
		server = ServerSupport.ensureStarted();
	}

	@After
	public void serverBackUp() {
		// Runs after every test so the server stopped by failedLaunchReportKeepsNextLaunchActive
		// is up again for the next one.
		ServerSupport.start();
	}

	/** Launch reports: first "active", then "open"; each TestActivity launch sends one. */
	@Test
	public void firstLaunchReportsActiveThenOpen() {
		Activity first = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The launch report's saved state lives in a properties file under the first activity's
		// cache directory, read here under the key init.
		String marker = first.getCacheDir().getAbsolutePath() + "/statistics";
		// Waiting for the saved value to read open orders the second launch after the first report
		// has been answered.
		waitFor(() -> "open".equals(PropertyUtils.loadPropString(marker, "init", "")));
		Robolectric.buildActivity(TestActivity.class).setup();
		// The second report is sent asynchronously, so the test waits until the server holds both
		// reports for this device before reading them.
		waitFor(() -> launchTypes().size() == 2);

		assertEquals(List.of("active", "open"), launchTypes());
		assertInitSigned(lastCall("2/user/init"));
	}

	/** With the server down the report fails, no marker is saved, and the next launch is "active" again. */
	@Test
	public void failedLaunchReportKeepsNextLaunchActive() {
		// Logging is turned on so the NetLibrary failure line reaches ShadowLog, which is the only
		// signal this test waits on.
		com.weibo.game.log.Log.setEnabled(true);
		ServerSupport.stop();
		Activity first = Robolectric.buildActivity(TestActivity.class).setup().get();
		waitFor(() -> ShadowLog.getLogsForTag("NetLibrary").stream().anyMatch(l -> l.msg.startsWith("http onFailure")));
		String marker = first.getCacheDir().getAbsolutePath() + "/statistics";
		// The failed report must leave the init key unset, so the default passed in comes back.
		assertEquals("", PropertyUtils.loadPropString(marker, "init", ""));

		ServerSupport.start();
		Robolectric.buildActivity(TestActivity.class).setup();
		waitFor(() -> "open".equals(PropertyUtils.loadPropString(marker, "init", "")));
		// The server saw only the second launch, and it went out as active because the failed
		// first launch saved nothing.
		assertEquals(List.of("active"), launchTypes());
	}

	@Test
	public void versionCheckReturnsGameVersion() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VerifyGameVersionRequest request = new VerifyGameVersionRequest();
		Result<GameVersion> result = new Result<>();
		request.verifyVersionForGame(activity, result);
		// await returns after either callback, so the null check below is what tells success from
		// failure.
		result.await();

		assertNotNull(result.value);
		DistServer.Call call = lastCall("2/user/sdkinit");
		assertEquals("POST", call.method);
		assertEquals(activity.getPackageName(), call.params.get("packagename"));
		assertSigned(request, call);
	}

	/**
	 * A paid order (the query brings the purchase token) succeeds; an order the server never made
	 * fails, and the same request polls it afresh.
	 */
	@Test
	public void queryOrderReportsPaidOrderAndUnknownOrder() {
		EverUser user = login();
		Result<EverOrder> order = new Result<>();
		PayOrderRequest payOrder = new PayOrderRequest();
		// Creates a server order for product pxcs01 with cp order id cp-1; the returned EverOrder
		// supplies the order id queried next.
		payOrder.getgoogleOrder(user, "cp-1", "pt", "0", "pxcs01", order);
		order.await();
		assertEquals("pxcs01", order.value.getProduct_id());
		assertSigned(payOrder, lastCall("3/pay/order"));

		QueryOrderRequest query = new QueryOrderRequest();
		Result<EverOrderStatus> paid = new Result<>();
		query.queryOrder(user.getToken(), user.getUID(), order.value.getOrderID(), "purchase-token-1", paid);
		paid.await();
		// Status 1 and the echoed cp-1 show that the server matched the order made above.
		assertEquals(1, paid.value.getOrderStatus());
		assertEquals("cp-1", paid.value.getCpOrderID());
		assertSigned(query, lastCall("2/pay/query"));

		Result<EverOrderStatus> unknown = new Result<>();
		// The same QueryOrderRequest object is reused for an order id the server never issued.
		query.queryOrder(user.getToken(), user.getUID(), "ORD-never-made", "purchase-token-2", unknown);
		unknown.await();
		assertTrue(unknown.started);
		assertNull(unknown.value);
		assertEquals("orderId not exist", unknown.error.getError());
	}

	@Test
	public void verifyUserReturnsServerUserAndRejectsWrongToken() {
		EverUser user = login();
		VerifyUserRequest request = new VerifyUserRequest();
		Result<EverUser> verified = new Result<>();
		request.verify(user.getUID(), user.getToken(), "1000", "", "login", verified);
		verified.await();
		assertEquals(user.getUID(), verified.value.getUID());
		assertEquals(user.getToken(), verified.value.getToken());
		DistServer.Call call = lastCall("3/user/verify");
		assertSigned(request, call);
		// POST form; the empty ext (needAddEmptyValue=false) is left out, the empty auth_params is sent.
		assertEquals("POST", call.method);
		assertFalse(call.params.containsKey("ext"));
		assertEquals("", call.params.get("auth_params"));

		// A body with "error" reaches onFailure as an ErrorObject.
		Result<EverUser> rejected = new Result<>();
		// A fresh request with a token the server never issued; the server's error body arrives
		// through onFailure.
		new VerifyUserRequest().verify(user.getUID(), "not-a-token", "1000", "", "login", rejected);
		rejected.await();
		assertEquals("invalid access_token", rejected.error.getError());
	}

	// ---- helpers ----

	private EverUser login() {
		// Returns the user from OfflineLoginRequest once a callback has fired; this is null if the
		// login failed.
		Robolectric.buildActivity(Activity.class).setup();
		Result<EverUser> user = new Result<>();
		new OfflineLoginRequest().login(user);
		user.await();
		return user.value;
	}

	/**
	 * Collects the type field of every init call sent with this device's hash, in arrival order;
	 * calls from other devices are skipped.
	 */
	private static List<String> launchTypes() {
		List<String> types = new ArrayList<>();
		// Reading under the list's monitor keeps the loop from racing with calls being added.
		synchronized (server.calls) {
			for (DistServer.Call call : server.calls) {
				if (call.path.endsWith("2/user/init") && SystemDevice.getInstance().DEVICE_HASH.equals(call.params.get("deviceid"))) {
					types.add(call.params.get("type"));
				}
			}
		}
		return types;
	}

	private static DistServer.Call lastCall(String pathEnd) {
		synchronized (server.calls) {
			// Walks backwards so the most recent matching call wins when a path was hit more than
			// once.
			for (int i = server.calls.size() - 1; i >= 0; i--) {
				if (server.calls.get(i).path.endsWith(pathEnd)) {
					return server.calls.get(i);
				}
			}
		}
		throw new AssertionError("no call to " + pathEnd);
	}

	/** The signature the server got is NetUtils.getSign of the request's parameter object. */
	private static void assertSigned(AnnotationRequest<?, ?> request, DistServer.Call call) {
		try {
			// parameter is a private field of AnnotationRequest, so reflection reads the exact
			// object the request signed.
			Field field = AnnotationRequest.class.getDeclaredField("parameter");
			field.setAccessible(true);
			String expected = NetUtils.getSign(field.get(request), GameInfo.getAppKey(), "signature");
			// Keeps a null signature on both sides from passing the equality check.
			assertNotNull(expected);
			assertEquals(expected, call.params.get("signature"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** For the launch report, whose request object EverSDK keeps to itself: the sign of the fields sent. */
	private static void assertInitSigned(DistServer.Call call) {
		// EverSDK builds its own InitRequest, so the parameter is rebuilt from the received fields
		// and signed the same way.
		InitRequest.InitParameter p = new InitRequest.InitParameter("");
		p.type = call.params.get("type");
		p.channel = call.params.get("channel");
		p.deviceid = call.params.get("deviceid");
		// devicetype and ts arrive as strings and are parsed back into the parameter's types; a
		// malformed value throws before signing.
		p.devicetype = Integer.parseInt(call.params.get("devicetype"));
		p.ts = Long.parseLong(call.params.get("ts"));
		try {
			assertEquals(NetUtils.getSign(p, GameInfo.getAppKey(), "signature"), call.params.get("signature"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Ten-second deadline; the condition is checked first, so one that already holds returns
		// without idling.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs whatever has been posted to the main Looper between polls.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Listener that keeps the outcome. */
	static class Result<T> implements HttpListener<T> {
		/**
		 * Volatile fields let the polling thread see writes from whichever thread delivers the
		 * callback.
		 */
		volatile T value;
		volatile ErrorObject error;
		/**
		 * Set by both onSuccess and onFailure, so it marks completion, not success.
		 */
		volatile boolean done;
		volatile boolean started;

		@Override
		public void onStart() {
			started = true;
		}

		@Override
		public void onSuccess(T result) {
			value = result;
			done = true;
		}

		@Override
		public void onFailure(ErrorObject errorObject) {
			error = errorObject;
			done = true;
		}

		void await() {
			// A listener that never completes fails here with timed out after ten seconds.
			waitFor(() -> done);
		}
	}
}
