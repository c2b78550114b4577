/*
 * Posted to clear the pressed state of the ripple layout's child view.
 */
package com.bribetix.scene.frame.pattern.lockview;

class ResetPressedRunnable implements Runnable {
	final MaterialRippleLayout layout;
	ResetPressedRunnable(MaterialRippleLayout _layout) {
		layout = _layout;
	}

	@Override
	public void run() {
		layout.childView.setPressed(false);
	}
}
