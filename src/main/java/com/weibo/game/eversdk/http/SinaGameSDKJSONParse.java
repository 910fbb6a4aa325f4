/*
 * Decodes a response body as UTF-8 JSON, rejects any reply that carries a non-null "error" value,
 * and hands the object to the subclass's opreateJSON to build the result type.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.log.Log;
import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.request.RequestURL;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

/**
 * 通讯
 * 
 * 解析请求返回的json
 * 
 */
public abstract class SinaGameSDKJSONParse<P extends BaseHttpParameter, T> extends HttpParameterApi<P, T> {

	/**
	 * isGet is passed straight to HttpParameterApi; the request classes here pass true.
	 */
	public SinaGameSDKJSONParse(P param, boolean isGet) {
		super(param, isGet);
	}

	public SinaGameSDKJSONParse(P param) {
		super(param);
	}

	@Override
	public T byteToObject(P parameter, byte[] bytes) throws HttpParseException {
		String s = null;
		try {
			s = new String(bytes, "UTF-8");
			Log.d(s);
			JSONObject job = new JSONObject(s);
			// isNull is true both when the key is absent and when it holds JSON null, so only a
			// real error value rejects the reply.
			if (!job.isNull("error")) {
				throw new HttpParseException(s);
			}
			return opreateJSON(job);
		} catch (Exception e) {
			throw new HttpParseException(s);
		}
	}

	public abstract T opreateJSON(JSONObject job);

	@Override
	protected String baseURL(BaseHttpParameter param) {
		return super.baseURL(param);
	}

	@Override
	protected RequestURL parseIn(RequestURL url, BaseHttpParameter param) {
		return super.parseIn(url, param);
	}

}
