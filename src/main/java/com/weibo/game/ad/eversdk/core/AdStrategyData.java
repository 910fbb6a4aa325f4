/*
 * One parsed entry of the strategy's data array, filled from channel, channel_id and parameter;
 * each is an empty string when its key is missing.
 */
package com.weibo.game.ad.eversdk.core;

/**
 * One channel of an ad strategy: the channel name (facebook, google, unity, applovin, ...), the
 * unit id at that channel, and a free parameter the channel reads (Unity takes its game id here).
 */
public class AdStrategyData {
	/**
	 * Compared for exact equality with the Constants order names to choose a network, so spelling
	 * and case must match.
	 */
	private String channel;
	private String channelId;
	private String parameter;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
