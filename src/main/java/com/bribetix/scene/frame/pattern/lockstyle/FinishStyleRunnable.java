package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.Activity;
import android.content.Intent;

/**
 * Main-thread end of a style save: closes the dialog, reports OK, and may open pattern setup.
 */
class FinishStyleRunnable implements Runnable
{
	final SaveStyleTask saveTask;

	FinishStyleRunnable(SaveStyleTask saveTask)
	{
		super();
		this.saveTask = saveTask;
	}

	@Override
	public void run()
	{
		saveTask.activity.progressDialog.dismiss();
		saveTask.activity.setResult(Activity.RESULT_OK, saveTask.activity.getIntent());
		saveTask.activity.finish();
		// Opens pattern setup when the pattern password style is 2 and the stored style is not a
		// pattern yet (0 none, 1 number); the stored lock stays until a pattern is saved.
		if (saveTask.activity.settings.newPasswordStyle != saveTask.activity.lockPrefs
				.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0)
				&& saveTask.activity.settings.newPasswordStyle == 2)
		{
			Intent intent = new Intent(saveTask.activity,
					LockPatternPasswordActivity.class);
			// Clearing verify_password makes the next screen draw a new pattern instead of
			// checking an old one.
			saveTask.activity.lockPrefs.putBoolean("verify_password", false);
			saveTask.activity.lockPrefs.putBoolean("app_verify_password",
					true);
			saveTask.activity.startActivityForResult(intent, 2);
		}
	}
}
