package com.bribetix.scene.frame.pattern.lockview;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {
	private final int normalResId;

	private final int pressedResId;

	final LuckyDialog dialog;

	PressFeedbackListener(LuckyDialog dialog, int pressedResId, int normalResId) {
		this.dialog = dialog;
		this.pressedResId = pressedResId;
		this.normalResId = normalResId;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw action codes are 0 for DOWN, 1 for UP and 2 for MOVE. MOVE keeps the pressed
		// background, and CANCEL leaves the background unchanged.
		switch (event.getAction()) {
		case 0:
			view.setBackgroundResource(this.pressedResId);
			break;
		case 1:
			view.setBackgroundResource(this.normalResId);
			break;
		case 2:
			view.setBackgroundResource(this.pressedResId);
		default:
			break;
		}
		// Returning false lets the button's click listener still receive the touch.
		return false;
	}
}
