/*
 * Dialog button handler for the personal settings screen that closes its dialog whichever button
 * is pressed.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;

    DialogDismissListener(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
