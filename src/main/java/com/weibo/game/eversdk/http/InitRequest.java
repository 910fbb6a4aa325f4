/*
 * Sends the launch report as a signed GET. init fills the type and a millisecond timestamp, signs
 * the parameter object with the app key and sends it; the parser returns the response's type
 * field. Channel, device hash and device type come from InitParameter's field initializers, so
 * they hold the values current when that object was built.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * Launch statistics: reports "active" (first launch) or "open" (later launches) for this device.
 */
public class InitRequest extends SinaGameSDKHttpRequest<InitRequest.InitParameter, String> {
	private final static String URL = BaseUrl + "distsvc/2/user/init";

	public InitRequest() {
		super(URL);
	}

	/**
	 * The listener gets the type the server recorded.
	 */
	public void init(String type, HttpListener<String> listener) {
		parameter.type = type;
		// A new timestamp on every call makes each send carry a fresh signature.
		parameter.ts = System.currentTimeMillis();
		// Cleared first so that, if signing throws, the request goes out unsigned instead of
		// reusing an earlier call's signature.
		parameter.signature = null;
		// A signing failure is only printed; the request is still sent.
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}

	@Override
	public HttpParameterApi<InitParameter, String> createParser(InitParameter parameter) {
		return new SinaGameSDKJSONParse<InitParameter, String>(parameter, true) {
			@Override
			public String opreateJSON(JSONObject job) {
				// optString gives an empty string instead of null when the field is absent.
				return job.optString("type");
			}
		};
	}

	public static class InitParameter extends SinaGameSDKHttpGetParameter {
		@HttpReq(httpParams = "type")
		public String type;
		@HttpReq(httpParams = "channel")
		public String channel = Config.CURRENT_CHANEL;
		@HttpReq(httpParams = "deviceid")
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
		@HttpReq(httpParams = "devicetype")
		public int devicetype = 1;
		@HttpReq(httpParams = "ts")
		public long ts;
		@HttpReq(httpParams = "signature")
		public String signature;

		public InitParameter(String url) {
			super(url);
		}
	}
}
