/*
 * Empties the number passcode typed so far, redraws zero filled dots and plays the activity's
 * translate animation on the digit row.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class ClearInputRunnable implements Runnable
{
	final LockNumberPasswordActivity activity;

	ClearInputRunnable(LockNumberPasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.passcode = "";
		activity.fillDots(activity.passcode.length());
		activity.digitLayout.startAnimation(activity.translateAnimation);
	}
}
