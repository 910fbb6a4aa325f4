/*
 * Declares a lookup that returns an Object instance for a class name and an
 * AdSDKControllerFactory.ClazzInfo for a path, alongside three shared string constants.
 */
package com.weibo.game.ad.eversdk.interfaces;

import com.weibo.game.ad.eversdk.factory.AdSDKControllerFactory;

public interface IAdEverIOC {
    public static String everAd = "everAd";
    public static String everAdActivityPlugin = "everAdActivityPlugin";
    public static String everAdSystem = "everAdSystem";

    public Object invokeInstance(String clazzName);

    public AdSDKControllerFactory.ClazzInfo getClazzInfo(String path);
}
