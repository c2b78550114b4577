/*
 * Runs after the spin: dismisses the lucky dialog, then simulates a click on its wheel image.
 */
package com.bribetix.scene.frame.pattern.lockview;

class DismissRunnable implements Runnable {
	DismissRunnable(LuckyAnimatorListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.dialog.dismiss();
		this.owner.dialog.luckyImage.performClick();
	}

	final LuckyAnimatorListener owner;
}
