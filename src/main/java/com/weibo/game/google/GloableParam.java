/*
 * A static Activity that SpUtil reads once to open its preferences.
 */
package com.weibo.game.google;

import android.app.Activity;

public class GloableParam {
	public  static Activity context = null;
}
