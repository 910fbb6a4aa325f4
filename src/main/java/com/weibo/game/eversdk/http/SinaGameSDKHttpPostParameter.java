/*
 * Only passes the URL up to BaseHttpParameter; OfflineLoginParameter builds on it and marks each
 * of its fields HttpType.Post.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.request.annotation.BaseHttpParameter;

/**
 * Base of the POST parameter objects. It declares no fields, because NetUtils.getSign signs every
 * field below BaseHttpParameter.
 */
public class SinaGameSDKHttpPostParameter extends BaseHttpParameter {

	public SinaGameSDKHttpPostParameter(String url) {
		super(url);
	}
}
