/*
 * Names the three ad formats: banner, video and interstitial.
 */
package com.weibo.game.ad.eversdk.enmu;

public enum AdType {
	BANNER,VIDEO,INTERSTITIAL
}
