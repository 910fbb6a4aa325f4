/*
 * A mutable pair of an int amount and a string type; amount is 0 and type is null until the
 * setters run.
 */
package com.weibo.game.ad.eversdk.core;

/**
 * Reward handed to the game in onReward: the amount and type the game set for the video.
 */
public class RewardAdData {
	private int amount;
	private String type;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
