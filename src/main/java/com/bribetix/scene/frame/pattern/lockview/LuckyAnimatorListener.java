/*
 * Drives LuckyDialog through its wheel-spin animation. At the start it disables the go button and
 * shows the luck title. At the end it picks the ad dialog or an error toast, and in every case
 * schedules DismissRunnable 500 ms later.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.animation.Animator;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;

class LuckyAnimatorListener implements Animator.AnimatorListener {
	LuckyAnimatorListener(LuckyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {

		// The ad dialog is shown only when the network is up and the ad dialog reports an ad;
		// otherwise its flag is cleared and the error toast appears.
		if (!DisplayUtils.isNetworkAvailable(dialog.context)
				|| !dialog.marketDialog.isHasAd()) {
			dialog.marketDialog.setHasAd(false);
			Toast.makeText(dialog.context, R.string.error_market,
					Toast.LENGTH_SHORT).show();
		} else {
			dialog.setCancelable(true);
			dialog.marketDialog.getWindow().setWindowAnimations(
					R.style.Theme_Dialog_Anim);
			dialog.marketDialog.show();
		}
		dialog.handler.postDelayed(new DismissRunnable(this), 500L);

	}

	@Override
	public void onAnimationStart(Animator animator) {
		dialog.goButton.setEnabled(false);
		dialog.titleView.setText(R.string.luck);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	final LuckyDialog dialog;
}
