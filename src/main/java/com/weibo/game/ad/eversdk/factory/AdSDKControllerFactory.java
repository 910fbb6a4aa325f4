/*
 * Builds the three SDK components by reflection from class names read out of the classpath
 * resource ad_ever_sdk.properties. When a class cannot be loaded, it falls back to a built-in
 * default. The properties are read once into a ClazzInfo and reused, and each create method makes
 * its object on the first call and caches it in a field. The ever-system and ever-ad objects are
 * wrapped in main-thread wrappers after the fallback choice, while the activity plugin is returned
 * unwrapped.
 */
package com.weibo.game.ad.eversdk.factory;

import com.weibo.game.ad.eversdk.impl.DefaultAdEverSystem;
import com.weibo.game.ad.eversdk.impl.DefaultEverActivityPluginImpl;
import com.weibo.game.ad.eversdk.impl.MainThreadAdEverSystemImpl;
import com.weibo.game.ad.eversdk.impl.MainThreadEverAdImpl;
import com.weibo.game.ad.eversdk.impl.OfflineEverAdImpl;
import com.weibo.game.ad.eversdk.interfaces.IAdEverActivityPlugin;
import com.weibo.game.ad.eversdk.interfaces.IAdEverIOC;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class AdSDKControllerFactory implements IAdSDKControllerFactory, IAdEverIOC {

	private static String tag = "AdSDKControllerFactory";

	/**
	 * The leading slash makes getResourceAsStream resolve this from the classpath root rather than
	 * relative to this package.
	 */
	public static final String configPath = "/assets/ad_ever_sdk.properties";

	private IAdEverSystem adEverSystem;
	private IEverAd everAd;
	private IAdEverActivityPlugin activityPlugin;
	private ClazzInfo clazzInfo;

	@Override
	public IAdEverSystem createEverSystem() {
		// Later calls return the cached wrapper, so wrapping happens only once per factory.
		if (adEverSystem == null) {
			ClazzInfo clazzInfo = getClazzInfo(configPath);
			Object object = invokeInstance(clazzInfo.getEverAdSystemClazzName());
			adEverSystem =(IAdEverSystem) invokeInstance(clazzInfo.getEverAdSystemClazzName());
			// A missing everAdSystem key gives an empty name, Class.forName fails, invokeInstance
			// returns null and DefaultAdEverSystem is used; a class that loads but does not
			// implement IAdEverSystem throws ClassCastException at the cast instead.
			if(adEverSystem == null){
				adEverSystem = new DefaultAdEverSystem();
			}
			adEverSystem = new MainThreadAdEverSystemImpl(adEverSystem);
		}
		return adEverSystem;
	}

	@Override
	public IEverAd createEverAd() {

		// Same pattern as createEverSystem: configured class first, OfflineEverAdImpl as fallback,
		// then one MainThreadEverAdImpl wrapper.
		if (everAd == null) {
			ClazzInfo clazzInfo = getClazzInfo(configPath);
			everAd = (IEverAd)invokeInstance(clazzInfo.getEverAdClazzName());
			if(everAd == null){
				everAd = new OfflineEverAdImpl();
			}
			everAd = new MainThreadEverAdImpl(everAd);
		}
		return everAd;
	}

	@Override
	public IAdEverActivityPlugin createActivityPlugin() {
		// The plugin gets no wrapper, so lifecycle calls reach it directly on the caller's thread.
		if (activityPlugin == null) {
			ClazzInfo clazzInfo = getClazzInfo(configPath);
			activityPlugin =(IAdEverActivityPlugin) invokeInstance(clazzInfo.getEverAdActivityPluginClazzName());
			if(activityPlugin == null){
				activityPlugin = new DefaultEverActivityPluginImpl();
			}
		}
		return activityPlugin;
	}

	@Override
	public ClazzInfo getClazzInfo(String path) {
		// Parsed only on the first call; later calls return the cached names and ignore path.
		if (this.clazzInfo == null) {
			this.clazzInfo = new ClazzInfo();
			Properties pro = PropertyUtils.createFromInputstream(getClass().getResourceAsStream(path));
			//广告聚合
			String everAd = pro.getProperty("everAd", "");
			//设置sdk
			String everAdSystem = pro.getProperty("everAdSystem", "");
			//activity插件回调
			String everAdActivityPlugin = pro.getProperty("everAdActivityPlugin", "");
			clazzInfo.setEverAdActivityPluginClazzName(everAdActivityPlugin);
			clazzInfo.setEverAdSystemClazzName(everAdSystem);
			clazzInfo.setEverAdClazzName(everAd);
		}
		return clazzInfo;
	}

	@Override
	public Object invokeInstance(String clazzName) {
		// Any failure, such as an unknown or empty name, no public no-argument constructor, or a
		// constructor that throws, is printed and turned into null, which the create methods treat
		// as the cue for their default.
		Object obj = null;
		try {
			Class myclass = Class.forName(clazzName);
			obj = myclass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Holds the three configured class names; an empty string means the key was absent from the
	 * properties.
	 */
	public static class ClazzInfo {
		private String everAdClazzName;
		private String everAdSystemClazzName;
		private String everAdActivityPluginClazzName;

		public String getEverAdClazzName() {
			return everAdClazzName;
		}

		public void setEverAdClazzName(String everAdClazzName) {
			this.everAdClazzName = everAdClazzName;
		}

		public String getEverAdSystemClazzName() {
			return everAdSystemClazzName;
		}

		public void setEverAdSystemClazzName(String everAdSystemClazzName) {
			this.everAdSystemClazzName = everAdSystemClazzName;
		}

		public String getEverAdActivityPluginClazzName() {
			return everAdActivityPluginClazzName;
		}

		public void setEverAdActivityPluginClazzName(String everAdActivityPluginClazzName) {
			this.everAdActivityPluginClazzName = everAdActivityPluginClazzName;
		}
	}
}
