package com.weibo.game.facebook;

/**
 * Told how a Facebook logout ended.
 */
public interface LogOutStateListener {
	void OnLogOutListener(boolean isLogOut, String message);
}
