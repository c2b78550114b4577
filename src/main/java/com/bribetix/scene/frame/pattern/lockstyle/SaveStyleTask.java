/*
 * Does the same saving steps as ApplyStyleRunnable but for LockMyNameStyleActivity. It stores both
 * style ids, saves and recycles the preview bitmaps, then posts FinishStyleRunnable, which
 * dismisses the progress dialog and closes the screen.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

class SaveStyleTask implements Runnable
{
	final LockMyNameStyleActivity activity;

	SaveStyleTask(LockMyNameStyleActivity activity)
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
		activity.patternView.saveBitmaps();
		activity.patternView.recycleBitmaps();
		try
		{
			activity.handler.post(new FinishStyleRunnable(this));
		} catch (Exception e)
		{
		} catch (OutOfMemoryError e)
		{
		}
	}
}
