/*
 * Calls SettingsFragment.onDialogCanceled when the back key reaches the dialog.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsKeyListener implements DialogInterface.OnKeyListener {
    final SettingsFragment fragment;

    SettingsKeyListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.fragment.onDialogCanceled();
        }

        // The action is not checked, so both back down and back up call onDialogCanceled.
        // Returning false leaves the key to the dialog's normal handling.
        return false;
    }
}
