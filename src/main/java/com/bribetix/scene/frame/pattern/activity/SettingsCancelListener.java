/*
 * Forwards any cancel of the dialog it is set on, including a cancel() call from code, to
 * SettingsFragment.onDialogCanceled.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnCancelListener {
    final SettingsFragment fragment;

    SettingsCancelListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.onDialogCanceled();
    }
}
