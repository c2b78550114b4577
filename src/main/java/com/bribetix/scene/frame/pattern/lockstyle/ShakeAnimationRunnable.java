/*
 * Replays the translate animation on the digit row of LockNumberPasswordActivity and leaves the
 * typed passcode unchanged.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class ShakeAnimationRunnable implements Runnable
{
	final LockNumberPasswordActivity activity;

	ShakeAnimationRunnable(LockNumberPasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.digitLayout.startAnimation(activity.translateAnimation);
	}
}
