/*
 * Clears every passcode dot in LockNumberPasswordActivity by filling zero of them, leaving the
 * typed passcode as it is.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class ResetPasswordRunnable implements Runnable
{
	final LockNumberPasswordActivity activity;

	ResetPasswordRunnable(LockNumberPasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.fillDots(0);
	}
}
