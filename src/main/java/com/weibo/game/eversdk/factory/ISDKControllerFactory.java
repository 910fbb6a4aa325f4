/*
 * Each create method returns one delegate for users, system, activity lifecycle or pay. The
 * contract does not say whether repeated calls return new objects or the same one; that is up to
 * the implementation.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;

/**
 * Supplies the four delegates that EverSDK forwards every call to.
 */
public interface ISDKControllerFactory {
	public IEverUser createEverUser();

	public IEverSystem createEverSystem();

	public IEverActivityPlugin createEverActivityPlugin();

	public IEverPay createEverPay();
}
