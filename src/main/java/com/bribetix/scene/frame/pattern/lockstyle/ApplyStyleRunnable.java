/*
 * Stores the chosen pattern cell style for LockPatternCategoryActivity from the worker thread that
 * onClick starts, then returns to the main thread to close the screen.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class ApplyStyleRunnable implements Runnable
{
	final LockPatternCategoryActivity activity;

	ApplyStyleRunnable(LockPatternCategoryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{

		activity.settings.setPatternStyleId(activity.styleId);
		activity.lockPrefs.putInt("PATTERN_STYLE_ID", activity.styleId);
		activity.lockPrefs.putInt("PATTERN_STYLE_PRESSED_ID", activity.pressedStyleId);
		activity.patternDemo.saveBitmaps();
		activity.patternDemo.recycleBitmaps();
		// Finishing goes through the activity's handler because this code runs on the worker
		// thread, and setResult and finish belong on the main thread.
		activity.handler.post(new FinishApplyRunnable(this));

	}
}
