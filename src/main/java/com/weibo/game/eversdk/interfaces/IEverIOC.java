/*
 * invokeInstance turns a class name into an object; getClazzInfo returns SDKControllerFactory's
 * ClazzInfo for a path.
 */
package com.weibo.game.eversdk.interfaces;

import com.weibo.game.eversdk.factory.SDKControllerFactory;

/**
 * Builds implementations by class name, the names coming from the properties resource.
 */
public interface IEverIOC {

    public Object invokeInstance(String clazzName);

    public SDKControllerFactory.ClazzInfo getClazzInfo(String path);
}
