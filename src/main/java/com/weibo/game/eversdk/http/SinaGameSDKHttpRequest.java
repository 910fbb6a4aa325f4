/*
 * Base for the SDK's HTTP requests. It supplies the shared base URL and builds each HTTP client
 * with the common headers, 3 retries and a 30-second timeout. Subclasses only supply a URL, a
 * parameter type and a parser.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.AnnotationRequest;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.utils.HttpFactory;

import org.apache.http.impl.client.AbstractHttpClient;

public abstract class SinaGameSDKHttpRequest<P extends BaseHttpParameter, T> extends AnnotationRequest<P, T> {

	private static final int retryCount = 3;
	private static final int timeout = 30000;

	/**
	 * Read once when the class loads; subclasses build static URL constants from it, so the
	 * eversdk.baseUrl property must be set before those classes load.
	 */
	protected static String BaseUrl = System.getProperty("eversdk.baseUrl", "https://ovg.weiyouxi.com/game/");

	public SinaGameSDKHttpRequest(String url) {
		super(url);
	}

	@Override
	public void excute(HttpListener<T> listener) {
		super.excute(listener);
	}

	@Override
	protected AbstractHttpClient createHttpClient() {
		// Headers are fetched per client, which picks up the refreshed channelid.
		return HttpFactory.createHttpClient(SinaGameHttpParam.getHeader(), retryCount, timeout, null);
	}


}
