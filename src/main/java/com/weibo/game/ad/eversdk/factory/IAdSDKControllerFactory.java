/*
 * Declares how the facade obtains its ever-system, ever-ad and activity-plugin objects;
 * AdSDKControllerFactory builds each one once and caches it.
 */
package com.weibo.game.ad.eversdk.factory;

import com.weibo.game.ad.eversdk.interfaces.IAdEverActivityPlugin;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IEverAd;

public interface IAdSDKControllerFactory {
	public IAdEverSystem createEverSystem();
	public IEverAd createEverAd();
	public IAdEverActivityPlugin createActivityPlugin();

}
