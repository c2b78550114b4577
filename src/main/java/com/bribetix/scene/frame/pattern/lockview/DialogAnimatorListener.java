package com.bribetix.scene.frame.pattern.lockview;

import android.animation.Animator;
import android.os.Message;

class DialogAnimatorListener implements Animator.AnimatorListener {
	final WallpaperSetFinishedDialog dialog;

	DialogAnimatorListener(WallpaperSetFinishedDialog dialog) {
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
		// After the icon animation: slide out at once if the ad is ready, otherwise wait 1.5 s to
		// give the ad another chance.
		if (this.dialog.adLoaded) {
			this.dialog.slideOutAd();
		} else {
			Message msg = new Message();
			msg.what = WallpaperHandler.MESSAGE_DISMISS;
			this.dialog.handler.sendMessageDelayed(msg, 1500);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
