/*
 * Turns the status bar notification on by storing STATUS_BAR_NOTIFY as true and checking the
 * switch, then closes the dialog.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class StatusBarEnableClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    StatusBarEnableClickListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment.prefs.putBoolean("STATUS_BAR_NOTIFY", true);
        SettingsFragment.statusBarSwitch.setChecked(true);
        // Unlike dismiss(), cancel() also fires the dialog's cancel listener if one is set.
        this.fragment.statusBarDialog.cancel();
    }
}
