package com.bribetix.scene.frame.pattern.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * Handles the three-entry sound choice dialog. Index 2 opens the ringtone chooser. Index 0 saves
 * the "none" summary and UNLOCK_RING "0". Index 1 saves the default summary and records index 1
 * under UNLOCK_RING.
 */
class SoundChoiceDialogListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;
    private final Context context;

    SoundChoiceDialogListener(PersonSettingsFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is compared through its string form, so which 2 gives "2" and takes this
            // branch; any index other than 0, 1 or 2 only dismisses.
            if ("2".equals(String
                    .valueOf(which))) {
                fragment.openRingtoneChooser(context);
            } else if ("0".equals(String
                    .valueOf(which))) {
                fragment.prefs.putString(
                        "SYSTEM_RING_DEFAULT_SUMMARY",
                        context
                                .getResources()
                                .getString(
                                        R.string.show_sound_default_summary_none));
                fragment.prefs.putString(
                        "UNLOCK_RING",
                        String.valueOf(which));
                // summaryText is kept in step with the view so that RingtoneCancelListener can
                // restore it later.
                fragment.summaryText = context.getResources().getString(
                        R.string.show_sound_default_summary_none);
                fragment.summaryView.setText(fragment.summaryText);
            } else if ("1".equals(String
                    .valueOf(which))) {
                fragment.prefs
                        .putString(
                                "SYSTEM_RING_DEFAULT_SUMMARY",
                                context.getResources()
                                        .getString(
                                                R.string.show_sound_default_summary_default));
                fragment.prefs.putInt(
                        "UNLOCK_RING",
                        which);
                fragment.summaryText = context.getResources().getString(
                        R.string.show_sound_default_summary_default);
                fragment.summaryView.setText(fragment.summaryText);
            }
            // The dismiss sits inside the try, so an exception in any branch also leaves the
            // dialog open.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
