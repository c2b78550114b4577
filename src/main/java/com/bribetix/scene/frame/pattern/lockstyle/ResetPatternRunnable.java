/*
 * Posted 100 ms after a wrong pattern, it clears the drawn pattern if the activity still holds its
 * pattern view.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class ResetPatternRunnable implements Runnable
{
	final PatternVerifyListener listener;

	ResetPatternRunnable(PatternVerifyListener verifyListener)
	{
		super();
		listener = verifyListener;
	}

	@Override
	public void run()
	{
		if (listener.activity.patternView != null)
			listener.activity.patternView.clearPattern();
	}
}
