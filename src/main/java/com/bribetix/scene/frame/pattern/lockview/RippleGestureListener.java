/*
 * Tracks long presses for a ripple layout. Each down clears the long-click flag. A long press the
 * child handles may start a ripple and then cancels the pending press.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MaterialRippleLayout layout;

	RippleGestureListener(MaterialRippleLayout _layout) {
		super();
		layout = _layout;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		layout.longClickPerformed = layout.childView.performLongClick();
		if (layout.longClickPerformed) {
			if (layout.hoverEnabled) layout.startRipple(null);
			layout.cancelPressedEvent();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		layout.longClickPerformed = false;
		return super.onDown(e);
	}
}
