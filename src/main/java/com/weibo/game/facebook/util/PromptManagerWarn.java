/*
 * Does the same dialog handling as PromptManager, without logging, but through its own static
 * fields. Dialogs shown here are therefore dismissed only by this class's close methods, and
 * PromptManager's close methods never reach them. showCustomDialog centers the dialog with an
 * offset and enables the keyboard. showCommonDialog does nothing while its last transparent dialog
 * is still showing.
 */
package com.weibo.game.facebook.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.facebook.view.CustomDialog;
import com.weibo.game.facebook.view.CustomTransParentDialog;

public class PromptManagerWarn {
	/**
	 * Holds only the latest dialog from showCustomDialog, because each call overwrites it.
	 */
	private static CustomDialog	myDialog;		// 自定义dialog
	private static CustomTransParentDialog customDialog;

	public static CustomDialog showCustomDialog(Context con, View view, int x, int y) {
		myDialog = new CustomDialog(con, R.style.MyDialogStyle, view); // 显示自定义dialog
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window dialogWindow = myDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = x;
		lp.y = y;
		lp.gravity = Gravity.CENTER;

		dialogWindow.setAttributes(lp);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		myDialog.show();
		// Clearing these flags after show makes the window focusable for the keyboard request that
		// follows.
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 调整输入法显示
		myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return myDialog;
	}

	public static synchronized void  showCommonDialog(Context con, View view, int gravity, boolean cancelAble) {
		// This guard skips creation while the previous transparent dialog is still visible.
		if (customDialog != null) {
			if (customDialog.isShowing()) {
				return;
			}
		}
		customDialog = new CustomTransParentDialog(con, R.style.transparentDialog, view);

		Window dialogWindow = customDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.gravity = gravity;
		dialogWindow.setAttributes(lp);
		customDialog.setCanceledOnTouchOutside(cancelAble);
		customDialog.show();
	}

	/**
	 * Closes the transparent dialog, not myDialog.
	 */
	public static void closeMyCustomDialog() {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	public static void closeCustomDialog() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

}
