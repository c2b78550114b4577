/*
 * Cancel handler for the ringtone list that restores the summary view to summaryText, the last
 * confirmed choice, and then closes the dialog.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.DialogInterface;

class RingtoneCancelListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;

    RingtoneCancelListener(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.summaryView.setText(fragment.summaryText);
        dialog.dismiss();
    }
}
