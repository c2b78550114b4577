/*
 * Click handler whose only action is to dismiss the dialog given at construction.
 */
package com.bribetix.scene.frame.pattern.util;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
}
