/*
 * Hides the time passcode picker of ChooseLockBackup while the soft keyboard takes screen height,
 * and shows it again otherwise; the check repeats on every global layout pass.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ChooseLockBackup backup;
	private final View rootView;

	KeyboardVisibilityListener(ChooseLockBackup backup, View rootView)
	{
		super();
		this.backup = backup;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout()
	{
		// A large height difference means the soft keyboard is showing.
		int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
		// The threshold is 100 dp scaled by density, so at density 2.0 the gap must exceed 200 px
		// before the picker is hidden.
		if (heightDiff > 100.0F * backup.screenConfig.density)
			backup.timePasscodePick.setVisibility(View.GONE);
		else
			backup.timePasscodePick.setVisibility(View.VISIBLE);
	}
}
