package com.weibo.game.facebook;

import com.weibo.game.facebook.bean.User;

/**
 * Told how a Facebook login ended.
 */
public interface LogInStateListener {
	void OnLoginSuccess(User user, String message);

	void OnLoginError(String message);
}
