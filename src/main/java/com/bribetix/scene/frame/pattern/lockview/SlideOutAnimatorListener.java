package com.bribetix.scene.frame.pattern.lockview;

import android.animation.Animator;

/**
 * End of the slide that uncovers the ad: the dialog, kept from cancelling while it decided, may
 * now be closed with back as well.
 */
class SlideOutAnimatorListener implements Animator.AnimatorListener {
	final WallpaperSetFinishedDialog dialog;

	SlideOutAnimatorListener(WallpaperSetFinishedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.dialog.setCancelable(true);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
