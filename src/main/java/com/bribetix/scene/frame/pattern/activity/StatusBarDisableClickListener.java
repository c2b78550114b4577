/*
 * Turns the status bar notification off: closes the dialog, unchecks the switch, stores
 * STATUS_BAR_NOTIFY as false and restarts the lock screen service.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

class StatusBarDisableClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    StatusBarDisableClickListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.statusBarDialog.dismiss();
        SettingsFragment.statusBarSwitch.setChecked(false);
        SettingsFragment.prefs.putBoolean("STATUS_BAR_NOTIFY", false);
        // The restart follows the preference write, so a restarted service that reads
        // STATUS_BAR_NOTIFY sees false.
        LockerUtils.restartLockScreenService(LockerApplication.getInstance());
    }
}
