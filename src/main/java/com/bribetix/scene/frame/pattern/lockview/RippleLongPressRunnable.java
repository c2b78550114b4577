/*
 * Delayed action that ends the pre-press phase: it replays the stored touch event into the child
 * with long-click turned off, marks the child pressed, and starts hover if enabled.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.MotionEvent;

final class RippleLongPressRunnable implements Runnable {
	final MaterialRippleLayout layout;
	private final MotionEvent event;

	public RippleLongPressRunnable(MaterialRippleLayout _layout, MotionEvent _event) {
		layout = _layout;
		event = _event;
	}

	@Override
	public void run() {
		layout.prePressed = false;
		layout.childView.setLongClickable(false);
		layout.childView.onTouchEvent(event);
		layout.childView.setPressed(true);

		if (layout.hoverEnabled)
			layout.startHover();
	}
}
