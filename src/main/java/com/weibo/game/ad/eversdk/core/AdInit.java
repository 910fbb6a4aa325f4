/*
 * Carries a single status value, and the class offers only a setter for it.
 */
package com.weibo.game.ad.eversdk.core;

/**
 * Answer of ad_data_init; status is 0 when the server sent none.
 */
public class AdInit {
	private int status;

	public void setStatus(int status) {
		this.status = status;
	}
}
