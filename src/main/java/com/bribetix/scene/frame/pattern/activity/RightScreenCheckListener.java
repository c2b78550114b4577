/*
 * Saves the right-screen switch state in the shared settings prefs under RIGHT_SCREEN_PREFERENCE.
 * It then reports the change as a COMMON_CLICK / PLUGIN_ENABLE event.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.widget.CompoundButton;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;

class RightScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WidgetSettingsFragment fragment;

    RightScreenCheckListener(WidgetSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        WidgetSettingsFragment.settingsPrefs.putBoolean("RIGHT_SCREEN_PREFERENCE", isChecked);
        // The reported value is 1 for on and 0 for off. For example, unchecking the switch reports
        // RIGHT_SCREEN with 0L after the preference is already written.
        if(isChecked) {
            EventTracker.getInstance(LockerApplication.getInstance()).report("COMMON_CLICK", "PLUGIN_ENABLE", "RIGHT_SCREEN", Long.valueOf(1L));
        }
        else {
            EventTracker.getInstance(LockerApplication.getInstance()).report("COMMON_CLICK", "PLUGIN_ENABLE", "RIGHT_SCREEN", Long.valueOf(0L));
        }
    }
}
