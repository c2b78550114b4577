/*
 * Switch listener that saves the vibrate feedback choice to VIBRATE_FEEDBACK in the fragment's
 * preferences on each change.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.widget.CompoundButton;

class PersonVibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PersonSettingsFragment fragment;

    PersonVibrateSwitchListener(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.prefs.putBoolean("VIBRATE_FEEDBACK", isChecked);
    }
}
