/*
 * Only passes the URL up to BaseHttpParameter; subclasses such as InitParameter and
 * PayAuthCodeParameter declare the annotated fields.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.request.annotation.BaseHttpParameter;

/**
 * Base of the GET parameter objects. It declares no fields, because NetUtils.getSign signs every
 * field below BaseHttpParameter.
 */
public class SinaGameSDKHttpGetParameter extends BaseHttpParameter {

	public SinaGameSDKHttpGetParameter(String url) {
		super(url);
	}
}
