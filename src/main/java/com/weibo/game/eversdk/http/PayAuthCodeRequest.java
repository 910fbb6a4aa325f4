/*
 * Declares the GET endpoint for a pay auth code and a parser that returns the response's authcode
 * field. Its parameter type adds no fields, and nothing in this class fills or sends a request.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

/**
 * Pay auth code request. The Google pay flow only constructs it.
 */
public class PayAuthCodeRequest extends SinaGameSDKHttpRequest<PayAuthCodeRequest.PayAuthCodeParameter, String> {
	private final static String URL = BaseUrl + "distsvc/3/pay/authcode";

	public PayAuthCodeRequest() {
		super(URL);
	}

	@Override
	public HttpParameterApi<PayAuthCodeParameter, String> createParser(PayAuthCodeParameter parameter) {
		return new SinaGameSDKJSONParse<PayAuthCodeParameter, String>(parameter, true) {
			@Override
			public String opreateJSON(JSONObject job) {
				// optString returns an empty string, never null, when authcode is absent, so
				// callers must test for emptiness.
				return job.optString("authcode");
			}
		};
	}

	public static class PayAuthCodeParameter extends SinaGameSDKHttpGetParameter {

		public PayAuthCodeParameter(String url) {
			super(url);
		}
	}
}
