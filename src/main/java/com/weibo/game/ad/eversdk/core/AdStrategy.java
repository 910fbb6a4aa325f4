/*
 * A data holder that parseStrategy fills from the server JSON: repeat_num, msg and the data array
 * map to the three fields.
 */
package com.weibo.game.ad.eversdk.core;

import java.util.List;

/**
 * Strategy of one ad id as the server sends it: the channels in the order they are tried, and how
 * many times the strategy is fetched again once every channel has failed.
 */
public class AdStrategy {
	/**
	 * Null when the answer had no data array, so readers must check it before looping.
	 */
	private List<AdStrategyData> data;
	private int repeatNum;
	private String msg;

	public List<AdStrategyData> getData() {
		return data;
	}

	public void setData(List<AdStrategyData> data) {
		this.data = data;
	}

	public int getRepeatNum() {
		return repeatNum;
	}

	public void setRepeatNum(int repeatNum) {
		this.repeatNum = repeatNum;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
