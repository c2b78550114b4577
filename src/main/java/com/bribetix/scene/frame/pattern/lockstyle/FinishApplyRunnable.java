/*
 * Runs on the handler after ApplyStyleRunnable has stored the style, returning RESULT_OK with the
 * activity's own intent and closing it.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.Activity;

class FinishApplyRunnable implements Runnable
{
	final ApplyStyleRunnable task;

	FinishApplyRunnable(ApplyStyleRunnable task)
	{
		super();
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.setResult(Activity.RESULT_OK, task.activity.getIntent());
		task.activity.finish();
	}
}
