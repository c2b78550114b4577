/*
 * Swaps a view's background between the pressed and normal drawables as a touch goes down, moves
 * and lifts.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {
	private final int normalResId;

	private final int pressedResId;

	final LuckyDialog dialog;

	/**
	 * Takes the pressed id before the normal id.
	 */
	PressFeedbackListener(LuckyDialog dialog, int pressedResId, int normalResId) {
		this.dialog = dialog;
		this.pressedResId = pressedResId;
		this.normalResId = normalResId;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// MOVE keeps the pressed background, and CANCEL leaves the background unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundResource(this.pressedResId);
			break;
		case MotionEvent.ACTION_UP:
			view.setBackgroundResource(this.normalResId);
			break;
		case MotionEvent.ACTION_MOVE:
			view.setBackgroundResource(this.pressedResId);
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling and click
		// listener still run.
		return false;
	}
}
