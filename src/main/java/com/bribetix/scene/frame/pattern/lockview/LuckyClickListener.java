/*
 * Handles the go button: makes the dialog non-cancelable, starts the wheel spin and reports an
 * AD_CLICK / AD_GO event.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

class LuckyClickListener implements View.OnClickListener {
	final LuckyDialog dialog;

	LuckyClickListener(LuckyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.setCancelable(false);
		this.dialog.startSpin();
		this.dialog.adTracker.report("AD_CLICK", "AD_GO", null, null);
	}
}
