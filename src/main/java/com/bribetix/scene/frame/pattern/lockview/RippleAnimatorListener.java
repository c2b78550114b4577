/*
 * Runs when a ripple animation ends. It clears the ripple unless it is persistent, runs the
 * deferred action only when clicks are delayed, and always releases the child's pressed state.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
	final MaterialRippleLayout layout;
	private final Runnable endAction;

	RippleAnimatorListener(MaterialRippleLayout _layout, Runnable action) {
		super();
		layout = _layout;
		endAction = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!layout.ripplePersistent) {
			layout.setRadius(0);
			// Reset alpha to default
			layout.setRippleAlpha(layout.defaultRippleAlpha);
		}

		if (endAction != null && layout.delayClick)
			endAction.run();

		layout.childView.setPressed(false);
	}
}
