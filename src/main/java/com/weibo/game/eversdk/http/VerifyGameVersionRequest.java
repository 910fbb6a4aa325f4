/*
 * Sends the installed app's package name, version code and version name to the sdkinit endpoint,
 * together with channel, device hash, device type and language, and turns the JSON reply into a
 * GameVersion. verifyVersionForGame fills the inherited parameter object from the Activity, signs
 * it with the app key into its signature field, and only then passes the listener to excute.
 * createParser supplies the step that builds a GameVersion from the reply. The nested parameter
 * class maps each field to its POST name through HttpReq annotations.
 */
package com.weibo.game.eversdk.http;

import android.app.Activity;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameVersion;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemApiUtil;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * 版本游戏版本信息接口
 */
public class VerifyGameVersionRequest extends
		SinaGameSDKHttpRequest<VerifyGameVersionRequest.VerifyVersionGameParameter, GameVersion> {

	private static final String URL = BaseUrl + "distsvc/2/user/sdkinit";

	public VerifyGameVersionRequest() {
		super(URL);
	}

	/**
	 * 获取版本信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param listener
	 *            版本信息回调函数
	 */
	public void verifyVersionForGame(Activity context,
			HttpListener<GameVersion> listener) {
		// The package fields are filled before getSign runs, because getSign receives the whole
		// parameter object.
		parameter.packageName = SystemApiUtil.getPackageName(context);
		parameter.versionCode = SystemApiUtil.getVersionCode(context);
		parameter.versionName = SystemApiUtil.getVersionName(context);
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}

	@Override
	public HttpParameterApi<VerifyVersionGameParameter, GameVersion> createParser(
			VerifyVersionGameParameter parameter) {
		return new SinaGameSDKJSONParse<VerifyVersionGameParameter, GameVersion>(
				parameter, true) {
			@Override
			public GameVersion opreateJSON(JSONObject json) {
				return new GameVersion(json);
			}
		};
	}

	public static class VerifyVersionGameParameter extends SinaGameSDKHttpPostParameter {
		@HttpReq(httpParams = "packagename", httpType = HttpReq.HttpType.Post)
		public String packageName;
		@HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
		public String signature;
		/**
		 * uid is never assigned in this class, and unlike most fields here it carries
		 * needAddEmptyValue = false.
		 */
		@HttpReq(httpParams = "uid", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
		public String uid;
		@HttpReq(httpParams = "versioncode", httpType = HttpReq.HttpType.Post)
		public int versionCode;
		@HttpReq(httpParams = "versionname", httpType = HttpReq.HttpType.Post)
		public String versionName;
		@HttpReq(httpParams = "channel", httpType = HttpReq.HttpType.Post)
		public String channel = Config.CURRENT_CHANEL;
		@HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
		@HttpReq(httpParams = "devicetype", httpType = HttpReq.HttpType.Post)
		public int devicetype = 1;
		@HttpReq(httpParams = "gamelanguage", httpType = HttpReq.HttpType.Post)
		public String gameLanguage = SystemApiUtil.getLanguage();

		public VerifyVersionGameParameter(String url) {
			super(url);
		}
	}

}
