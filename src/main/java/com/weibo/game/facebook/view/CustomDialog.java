/*
 * Applies the theme through the Dialog constructor and sets the view as content at once, so the
 * view must not already have a parent.
 */
package com.weibo.game.facebook.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given view in the given theme. PromptManager sets its window and shows
 * it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme, View view) {
		super(context, theme);
		setContentView(view);
	}
}
