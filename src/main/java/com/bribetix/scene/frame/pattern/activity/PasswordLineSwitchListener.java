/*
 * Switch listener on the password settings screen that writes each new checked state straight to
 * the PATTERN_LINE preference through the activity's prefs.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.widget.CompoundButton;

class PasswordLineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordSettingActivity activity;

    PasswordLineSwitchListener(PasswordSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.putBoolean("PATTERN_LINE", isChecked);
    }
}
