/*
 * Wraps a caller-supplied view in a Dialog styled by the given theme resource, setting it as the
 * content during construction.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ContentDialog extends Dialog {

	/**
	 * Constructor of ContentDialog, use custom theme.
	 */
	public ContentDialog(Context context, View contentView, int theme) {
		super(context, theme);
		setContentView(contentView);
	}

}
