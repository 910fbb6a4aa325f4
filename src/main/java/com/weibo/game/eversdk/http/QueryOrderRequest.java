/*
 * Polls the pay/query endpoint until an order reaches a final status or the attempt budget runs
 * out. queryOrder sends the first query at once and later ones after delayTime ms on a Handler. A
 * shared counter, currentQueryCount, tracks the attempts. The wrapping listener decides after each
 * reply whether to retry or report, and resetCombo returns the counter to 0 once a result or
 * failure is delivered. Only one poll should run at a time on an instance, since the counter and
 * the parameter object are shared.
 */
package com.weibo.game.eversdk.http;

import android.os.Handler;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

public class QueryOrderRequest extends SinaGameSDKHttpRequest<QueryOrderRequest.QueryOrderParameter, EverOrderStatus> {
	private final static String URL = BaseUrl + "distsvc/2/pay/query";

	/**
	 * queryCount caps the number of requests per poll; delayTime is the gap between them in
	 * milliseconds.
	 */
	public int queryCount = 15;
	public int delayTime = 1500;
	private int currentQueryCount = 0;

	private Handler mHandler;

	public QueryOrderRequest() {
		super(URL);
		// new Handler() binds to the constructing thread's Looper, so the request must be created
		// on a thread that has one.
		mHandler = new Handler();
	}

	public void queryOrder(final String token, final String uid, final String orderId, final String query_params,
			final HttpListener<EverOrderStatus> listener) {
		// The runnable reads the field when it runs, after the increment below. With queryCount 15
		// the attempts see counts 0, 2, 3, ..., 15, and the check in the listener stops at 15,
		// giving at most 15 requests.
		if (currentQueryCount == 0) {
			query(currentQueryCount, token, uid, orderId, query_params, listener);
		} else {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					query(currentQueryCount, token, uid, orderId, query_params, listener);
				}
			}, delayTime);
		}
		currentQueryCount++;
		Log.d("query count :" + currentQueryCount);
	}

	private void query(final int currentQueryCount, final String token, final String uid, final String orderId,
			final String query_params, final HttpListener<EverOrderStatus> listener) {
		queryRequest(token, uid, orderId, query_params, new SinaGameSDKDefaultHttpListener<EverOrderStatus>() {
			@Override
			public void onStart() {
				super.onStart();
				// Only the first attempt forwards onStart, so the caller sees a single start for
				// the whole poll.
				if (currentQueryCount == 0) {
					listener.onStart();
				}
			}

			@Override
			public void onSuccess(EverOrderStatus everOrderStatus) {
				super.onSuccess(everOrderStatus);
				Log.d("orderId:" + orderId + ",status:" + everOrderStatus.getOrderStatus());
				// 1 means paid and is reported as success; 0 means still pending and is retried.
				// -1 is a payment error, and any other value is treated as an unknown order.
				switch (everOrderStatus.getOrderStatus()) {
				case 1:
					listener.onSuccess(everOrderStatus);
					resetCombo();
					break;
				case 0:
					// Compares the attempt index captured when this query was sent, not the live
					// field.
					if (currentQueryCount < queryCount) {
						queryOrder(token, uid, orderId, query_params, listener);
					} else {
						ErrorObject eo = new ErrorObject();
						eo.setError("notifycation not recived");
						// Running out of attempts while still pending reports error code 0.
						eo.setError_code(0);
						listener.onFailure(eo);
						resetCombo();
					}
					break;

				default:
					ErrorObject eo = new ErrorObject();
					if (everOrderStatus.getOrderStatus() == -1) {
						eo.setError("pay error");
					} else {
						eo.setError("orderId not exist");
					}
					listener.onFailure(eo);
					resetCombo();
					break;
				}
			}

			@Override
			public void onFailure(ErrorObject object) {
				super.onFailure(object);
				Log.d("onFailure---------------:" + object.toString());
				// Transport or parse failures use the same retry budget as pending replies; only
				// the last failure reaches the caller.
				if (currentQueryCount < queryCount) {
					queryOrder(token, uid, orderId, query_params, listener);
				} else {
					listener.onFailure(object);
					resetCombo();
				}
			}
		});
	}

	private void queryRequest(String access_token, String uid, String orderid, String query_params,
			HttpListener<EverOrderStatus> listener) {

		// Reuses the shared parameter object; ts keeps its construction value, so every poll is
		// signed with the same timestamp.
		parameter.orderid = orderid;
		parameter.access_token = access_token;
		parameter.uid = uid;
		parameter.query_params = query_params;
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);

	}

	public static class QueryOrderParameter extends SinaGameSDKHttpGetParameter {
		@HttpReq(httpParams = "orderid")
		public String orderid;

		@HttpReq(httpParams = "access_token")
		public String access_token;

		@HttpReq(httpParams = "query_params")
		public String query_params;

		@HttpReq(httpParams = "signature")
		public String signature;

		@HttpReq(httpParams = "channel")
		public String channel = Config.CURRENT_CHANEL;

		@HttpReq(httpParams = "devicetype")
		public int devicetype = 1;

		@HttpReq(httpParams = "deviceid")
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;

		@HttpReq(httpParams = "ts")
		public long ts;

		@HttpReq(httpParams = "uid")
		public String uid;

		public QueryOrderParameter(String url) {
			super(url);
			ts = System.currentTimeMillis();
		}
	}

	@Override
	public HttpParameterApi<QueryOrderParameter, EverOrderStatus> createParser(QueryOrderParameter parameter) {
		return new SinaGameSDKJSONParse<QueryOrderParameter, EverOrderStatus>(parameter, true) {
			@Override
			public EverOrderStatus opreateJSON(JSONObject job) {
				EverOrderStatus status = new EverOrderStatus();
				// optInt gives 0 when order_status is absent, which counts as pending and triggers
				// a retry.
				int order_status = job.optInt("order_status");
				status.setOrderStatus(order_status);
				// Channel comes from local config, not from the reply.
				status.setChannel(Config.CURRENT_CHANEL);
				status.setsUid(job.optString("suid"));
				status.setUserID(job.optString("uid"));
				status.setCpOrderID(job.optString("cporderid"));
				status.setAddTime(job.optString("addtime"));
				status.setUpdateTime(job.optString("updatetime"));
				status.setAmount(job.optInt("amount"));
				status.setActualAmount(job.optInt("actual_amount"));

				return status;
			}
		};
	}

	/**
	 * Returns the counter to 0 whenever a poll ends, so the next poll on this request starts afresh.
	 */
	private void resetCombo() {
		currentQueryCount = 0;
	}

}
