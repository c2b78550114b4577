/*
 * Switch listener for the time passcode option on the password settings screen.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.widget.CompoundButton;

class PasswordTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordSettingActivity activity;

    PasswordTimeSwitchListener(PasswordSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Updates the in-memory LockStyle flag as well as the preference, so the running lock
        // style sees the change without rereading TIME_PASSCODE.
        activity.lockStyle.timePasscode = isChecked;
        activity.prefs.putBoolean("TIME_PASSCODE", isChecked);
    }
}
