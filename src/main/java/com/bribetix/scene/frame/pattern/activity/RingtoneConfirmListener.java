/*
 * Confirm handler for the ringtone list: it turns the last tapped index into the chosen name,
 * shows that name and saves the choice.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.DialogInterface;

class RingtoneConfirmListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;

    RingtoneConfirmListener(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex and selectedRingtoneId are set by RingtonePreviewListener, so confirming
        // without a tap reuses their earlier values.
        fragment.selectedRingtone = fragment.ringtoneNames[fragment.selectedIndex];
        fragment.summaryText = fragment.selectedRingtone;
        fragment.summaryView.setText(fragment.selectedRingtone);
        // "2" is the same value as the sound choice entry that opens the ringtone chooser.
        fragment.prefs.putString("UNLOCK_RING", "2");
        fragment.prefs.putInt("SYSTEM_RING_DEFAULT", fragment.selectedRingtoneId);
        fragment.prefs.putString("SYSTEM_RING_DEFAULT_SUMMARY",
                fragment.selectedRingtone);
        dialog.dismiss();
    }
}
