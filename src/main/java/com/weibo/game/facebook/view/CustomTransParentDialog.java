package com.weibo.game.facebook.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given view in the given (transparent) theme. PromptManager sets its
 * gravity and shows it.
 */
public class CustomTransParentDialog extends Dialog {

	public CustomTransParentDialog(Context context, int theme, View view) {
		super(context, theme);
		setContentView(view);
	}
}
