/*
 * Sends the guest login as a signed POST and turns the response JSON into an EverUser. Inside
 * login, ts must be set before getSign, so the signature covers this call's time. The channel and
 * device fields come from OfflineLoginParameter's initializers, so they hold the values current
 * when that object was built.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * Guest login of this device. The server keeps one user per device id and gives a new token on
 * every login. The response is cached under IEverUser.userKey, where OfflineEverUserImpl reads
 * the last login.
 */
public class OfflineLoginRequest extends SinaGameSDKHttpRequest<OfflineLoginRequest.OfflineLoginParameter, EverUser> {
	private final static String URL = BaseUrl + "distsvc/3/user/guest_login";

	public OfflineLoginRequest() {
		super(URL);
	}

	public void login(HttpListener<EverUser> listener) {
		parameter.ts = System.currentTimeMillis();
		// Cleared before signing so that, if getSign throws, the request goes out unsigned instead
		// of with an earlier call's signature.
		parameter.signature = null;
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}

	@Override
	protected String getCacheKey() {
		return IEverUser.userKey;
	}

	@Override
	public HttpParameterApi<OfflineLoginParameter, EverUser> createParser(OfflineLoginParameter parameter) {
		return new SinaGameSDKJSONParse<OfflineLoginParameter, EverUser>(parameter, true) {
			@Override
			public EverUser opreateJSON(JSONObject json) {
				// The whole response object goes to EverUser; which fields it reads is decided
				// there.
				return new EverUser(json);
			}
		};
	}

	public static class OfflineLoginParameter extends SinaGameSDKHttpPostParameter {
		/**
		 * Each field is marked HttpType.Post, so it travels in the request body rather than in the
		 * URL the way InitRequest's fields do.
		 */
		@HttpReq(httpParams = "channel", httpType = HttpReq.HttpType.Post)
		public String channel = Config.CURRENT_CHANEL;
		@HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
		@HttpReq(httpParams = "devicetype", httpType = HttpReq.HttpType.Post)
		public int devicetype = 1;
		@HttpReq(httpParams = "ts", httpType = HttpReq.HttpType.Post)
		public long ts;
		@HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
		public String signature;

		public OfflineLoginParameter(String url) {
			super(url);
		}
	}
}
