/*
 * Lazily creates and caches one instance each of the user, system, activity-plugin and pay
 * services. The implementation class names are read once from the properties resource at
 * configPath and kept in clazzInfo. Each create method instantiates its class by reflection and
 * falls back to a built-in default when that yields null. The user, system and pay results are
 * then wrapped in their MainThread decorators. Repeated calls return the cached object, so the
 * config is consulted and the wrapping applied only on the first call for each service.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.impl.DefaultEverActivityPlugin;
import com.weibo.game.eversdk.impl.DefaultEverPayImpl;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.MainThreadEverPayImpl;
import com.weibo.game.eversdk.impl.MainThreadEverSystemImpl;
import com.weibo.game.eversdk.impl.MainThreadEverUserImpl;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverIOC;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class SDKControllerFactory implements ISDKControllerFactory, IEverIOC {
	public static final String configPath = "/assets/ever_sdk.properties";
	/**
	 * Filled on the first getClazzInfo call and reused afterwards by all four create methods.
	 */
	private ClazzInfo clazzInfo;
	private static String tag = "SDKControllerFactory";

	private IEverActivityPlugin everActivityPlugin;
	private IEverUser everUser;
	private IEverSystem everSystem;
	private IEverPay everPay;

	@Override
	public IEverUser createEverUser() {
		if (everUser == null) {
			// invokeInstance returns null for any failure, including the empty name used when the
			// key is missing, so this null check is what routes to the default.
			everUser = (IEverUser) invokeInstance(getClazzInfo(configPath).getEverUserClazzName());
			if (everUser == null) {
				Log.e("IEverUser use default impl");
				everUser = new OfflineEverUserImpl();
			}
			// Wrapping happens after the fallback and before caching, so both configured and
			// default implementations are wrapped exactly once and later calls get the same
			// wrapper.
			everUser = new MainThreadEverUserImpl(everUser);
		}
		return everUser;
	}

	@Override
	public IEverSystem createEverSystem() {
		if (everSystem == null) {
			everSystem = (IEverSystem) invokeInstance(getClazzInfo(configPath).getEverSystemClazzName());
			if (everSystem == null) {
				Log.e("IEverSystem use default impl");
				everSystem = new DefaultEverSystem();
			}
			everSystem = new MainThreadEverSystemImpl(everSystem);
		}
		return everSystem;
	}

	@Override
	public IEverActivityPlugin createEverActivityPlugin() {
		// Unlike the other three services, the activity plugin is cached unwrapped.
		if (everActivityPlugin == null) {
			everActivityPlugin = (IEverActivityPlugin) invokeInstance(getClazzInfo(configPath)
					.getEverActivityPluginClazzName());
			if (everActivityPlugin == null) {
				Log.e("IEverActivityPlugin use default impl");
				everActivityPlugin = new DefaultEverActivityPlugin();
			}
		}
		return everActivityPlugin;
	}

	@Override
	public IEverPay createEverPay() {
		if (everPay == null) {
			everPay = (IEverPay) invokeInstance(getClazzInfo(configPath).getEverPayClazzName());
			if (everPay == null) {
				Log.e("IEverPay use default impl");
				everPay = new DefaultEverPayImpl();
			}
			everPay = new MainThreadEverPayImpl(everPay);
		}
		return everPay;
	}

	@Override
	public ClazzInfo getClazzInfo(String path) {
		// The path is only used on the first call; later calls return the cached info whatever
		// path they pass.
		if (clazzInfo == null) {
			clazzInfo = new ClazzInfo();
			Properties pro = PropertyUtils.createFromInputstream(getClass().getResourceAsStream(path));
			// A missing key becomes "", which Class.forName rejects, so that service falls back to
			// its default.
			String everUserClazz = pro.getProperty("everUser", "");
			android.util.Log.e(tag, "everUserClazz---" + everUserClazz);
			String everSystemClazz = pro.getProperty("everSystem", "");
			String everActivityPlugin = pro.getProperty("everActivityPlugin", "");
			String everPayClazz = pro.getProperty("everPay", "");
			clazzInfo.setEverUserClazzName(everUserClazz);
			clazzInfo.setEverSystemClazzName(everSystemClazz);
			clazzInfo.setEverActivityPluginClazzName(everActivityPlugin);
			clazzInfo.setEverPayClazzName(everPayClazz);
		}
		return clazzInfo;
	}

	@Override
	public Object invokeInstance(String clazzName) {
		Object obj = null;
		try {
			// newInstance needs an accessible no-argument constructor; any failure here is caught
			// below, printed, and turned into a null result.
			Class<?> clazz = Class.forName(clazzName);
			obj = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Plain holder for the four implementation class names read from the properties file.
	 */
	public static class ClazzInfo {
		private String everUserClazzName;// IEverUser implClazzName;
		private String everSystemClazzName; // IEverSystem implClazzName;
		private String everActivityPluginClazzName;// IEverActivityPlugin
													// implClazzName;
		private String everPayClazzName;// IEverPay implClazzName;

		public String getEverUserClazzName() {
			return everUserClazzName;
		}

		public void setEverUserClazzName(String everUserClazzName) {
			this.everUserClazzName = everUserClazzName;
		}

		public String getEverSystemClazzName() {
			return everSystemClazzName;
		}

		public void setEverSystemClazzName(String everSystemClazzName) {
			this.everSystemClazzName = everSystemClazzName;
		}

		public String getEverActivityPluginClazzName() {
			return everActivityPluginClazzName;
		}

		public void setEverActivityPluginClazzName(String everActivityPluginClazzName) {
			this.everActivityPluginClazzName = everActivityPluginClazzName;
		}

		public String getEverPayClazzName() {
			return everPayClazzName;
		}

		public void setEverPayClazzName(String everPayClazzName) {
			this.everPayClazzName = everPayClazzName;
		}

	}
}
