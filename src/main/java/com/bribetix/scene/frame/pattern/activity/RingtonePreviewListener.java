package com.bribetix.scene.frame.pattern.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Item handler in the ringtone list that records the tapped index and plays that ringtone as a
 * preview.
 */
class RingtonePreviewListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;
    private final Context context;

    RingtonePreviewListener(PersonSettingsFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            fragment.selectedIndex = which;
            // Names map to media ids through ringtoneIds; a name with no id leaves
            // selectedRingtoneId unchanged and plays nothing.
            Integer id = fragment.ringtoneIds.get(fragment.ringtoneNames[which]);
            if (id != null ) {
                fragment.selectedRingtoneId = id;
                Ringtone ringtone = RingtoneManager.getRingtone(context,
                        Uri.parse("content://media/internal/audio/media/" + id));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
        } catch (Exception e) {
        }
    }
}
