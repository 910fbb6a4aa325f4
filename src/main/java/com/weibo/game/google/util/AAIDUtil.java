/*
 * Fetches the device advertising ID off the main thread and hands it to a listener on the main
 * thread. The Play services lookup runs in doInBackground, its result passes through the AsyncTask
 * machinery to onPostExecute, and only there is the listener called.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.weibo.game.google.interf.CommonAAIDListener;

/**
 * 获取AAID工具类
 */
public class AAIDUtil extends AsyncTask<String,Void,String>  {

	private static String TAG = AAIDUtil.class.getSimpleName();

	private static AAIDUtil instance = null;
	private Context mContext;
	private static String tag = "AAIDUtil";
	private String aaId;

	/**
	 * 初始化接口
	 * @param context
	 */
	public AAIDUtil(Context context){
		super();
		mContext = context;
	}

	/**
	 * Read only in onPostExecute, so it must be set before the task finishes; if it is still null,
	 * the fetched ID is dropped.
	 */
	private CommonAAIDListener listener;

	public void setListener(CommonAAIDListener listener) {
		this.listener = listener;
	}

	/**
	 * doInBackground方法内部执行后台任务,不可在此方法内修改UI
	 *
	 * @param params
	 * @return
	 */
	@Override
	protected String doInBackground(String... params) {
		// Stays empty if the lookup throws, so the caller always gets a non-null string.
		String AAID = "";
		try {
			LogUtils.getInstance().e("doInbackgrond-->"+params);
			// This call blocks while it talks to Play services, so it belongs in the background
			// method and not on the main thread.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
			AAID = adInfo.getId();
		} catch (Exception e) {
			// The empty id reaches the listener once, from onPostExecute.
			LogUtils.getInstance().e("catch-->"+e.toString());
			e.printStackTrace();
		}
		return AAID;
	}

	/**
	 * 后台任务调用的结果将返回给onPostExecute
	 * 此方法内可以可以UI
	 *
	 * @param s
	 */
	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		LogUtils.getInstance().e("onPostExecute-->"+s);
		if(listener!=null){
			LogUtils.getInstance().e("onPostExecute--> listener is not null"+s);
			listener.loadAAID(s);
		}

	}




}
