/*
 * A data holder for a verify answer. Only the token and uid have getters, so those are the only
 * fields that can be read back out.
 */
package com.weibo.game.ad.eversdk.core;

/**
 * User as the verify call returns it. The uid and token are saved and sent with the next init.
 */
public class AdUser {
	private String access_token;
	private String cdata;
	private String uid;
	private String error;
	/**
	 * Stays 0 unless the setter runs; like error and cdata, it has no getter.
	 */
	private int error_code;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setCdata(String cdata) {
		this.cdata = cdata;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
}
