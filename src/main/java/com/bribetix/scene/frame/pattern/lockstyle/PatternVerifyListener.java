/*
 * Receives pattern events from the LockPatternView of LockPatternPasswordActivity and acts only
 * when a pattern is complete. In setup mode it passes the pattern to updateStage. In verify mode a
 * correct pattern leads, by unlock style and stored flags, to returning OK, to relaunching the
 * same screen for a new pattern, or to opening PasswordSettingActivity. A wrong pattern is marked
 * and then cleared after a short delay.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.Activity;
import android.content.Intent;

import com.bribetix.scene.frame.pattern.activity.PasswordSettingActivity;
import com.bribetix.scene.frame.pattern.lockview.LockDisplayMode;
import com.bribetix.scene.frame.pattern.lockview.OnPatternListener;

import java.util.List;

class PatternVerifyListener implements OnPatternListener
{
	final LockPatternPasswordActivity activity;

	PatternVerifyListener(LockPatternPasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Start, clear and single-cell events need no handling here.
	 */
	@Override
	public void onPatternStart()
	{
	}

	@Override
	public void onPatternCleared()
	{
	}

	@Override
	public void onCellAdded(List pattern)
	{
	}

	@Override
	public void onPatternComplete(List pattern)
	{
		if (activity.verifyMode)
		{
			if (activity.passwordStore.verifyGesture(pattern))
			{
				// With unlock style 0 a correct pattern just returns OK to the caller.
				if (activity.settings.unlockStyle == 0)
				{
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else if (activity.lockPrefs.getBoolean("app_verify_password", true))
				{
					Intent intent = activity.getIntent();
					activity.startActivityForResult(intent, 2);
					activity.lockPrefs.putBoolean("verify_password", false);
				} else if (activity.lockPrefs.getBoolean("CLOSE_DIYLOCKER", false))
				{
					Intent intent = activity.getIntent();
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					activity.lockPrefs.putBoolean("CLOSE_DIYLOCKER", false);
				} else if (activity.lockPrefs.getBoolean("CLOSE_DIYLOCKER", false))
				{
					Intent intent = activity.getIntent();
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					activity.lockPrefs.putBoolean("CLOSE_DIYLOCKER", false);
				} else
				{
					// The last case opens PasswordSettingActivity and closes this screen without
					// setting a result.
					Intent intent = new Intent(activity, PasswordSettingActivity.class);
					activity.startActivity(intent);
					activity.finish();
					activity.lockPrefs.putBoolean("verify_password", false);
				}
			} else
			{
				// A wrong pattern shows in the wrong mode for 100 ms, then ResetPatternRunnable
				// clears the view for another try.
				activity.patternView.setDisplayMode(LockDisplayMode.Wrong);
				activity.handler.postDelayed(new ResetPatternRunnable(this), 100);
			}
		} else
		{
			activity.updateStage(pattern);
		}
	}
}
