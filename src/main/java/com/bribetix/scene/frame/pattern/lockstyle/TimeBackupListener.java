/*
 * Writes the toggle's checked state under TIME_BACKUP in the lock preferences of ChooseLockBackup
 * each time the state changes.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.widget.CompoundButton;

class TimeBackupListener implements CompoundButton.OnCheckedChangeListener
{
	final ChooseLockBackup backup;

	TimeBackupListener(ChooseLockBackup backup)
	{
		super();
		this.backup = backup;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean

	isChecked)
	{
		backup.lockPrefs.putBoolean("TIME_BACKUP", isChecked);
	}
}
