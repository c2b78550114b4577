package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlock sound and vibration (an Activity despite its name). The sound row loads the ringtone
 * list in the background, then offers none, the default sound or a system ringtone; the choice
 * goes to PrefsStore UNLOCK_RING, SYSTEM_RING_DEFAULT and SYSTEM_RING_DEFAULT_SUMMARY, which the
 * lock screen reads on unlock.
 */
public class PersonSettingsFragment extends BaseActivity {
    /**
     * Hides BaseActivity's BasedPreferences: these keys live in PrefsStore, where their readers
     * look.
     */
    PrefsStore prefs;
    String summaryText;
    TextView summaryView;
    String selectedRingtone;
    String[] ringtoneNames;
    int selectedIndex;
    int selectedRingtoneId;
    Map<String, Integer> ringtoneIds = new HashMap<String, Integer>();
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_settings);
        setTitle(R.string.settings_sound);
        prefs = new PrefsStore(LockerApplication.getAppContext());
        summaryView = (TextView) findViewById(R.id.unlock_sound_summary);
        summaryText = prefs.getString("SYSTEM_RING_DEFAULT_SUMMARY",
                getString(R.string.show_sound_default_summary_none));
        summaryView.setText(summaryText);
        findViewById(R.id.unlock_sound_layout).setOnClickListener(new PersonRingtoneClickListener(this));
        SwitchButton vibrateSwitch = (SwitchButton) findViewById(R.id.vibrate_switch);
        vibrateSwitch.setChecked(prefs.getBoolean("VIBRATE_FEEDBACK", false));
        vibrateSwitch.setOnCheckedChangeListener(new PersonVibrateSwitchListener(this));
        loadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.setContentView(R.layout.view_progress);
    }

    /**
     * Runs on RingtoneLoadTask's worker thread; names and ids come from the media store's
     * notification sounds.
     */
    @SuppressWarnings("unchecked")
    void loadRingtoneList() {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        String[] names = LockerUtils.loadNotificationRingtones(this, ids);
        ringtoneIds = ids;
        ringtoneNames = names;
    }

    /**
     * After the list is loaded: the sound choice (0 none, 1 default, 2 ringtone), with the
     * stored one checked.
     */
    void showSoundChoiceDialog(PersonSettingsFragment fragment) {
        if (fragment.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(fragment)
                .setTitle(R.string.settings_unlock_sound)
                .setSingleChoiceItems(R.array.unlock_sound_choices, getUnlockRing(),
                        new SoundChoiceDialogListener(fragment, fragment))
                .setNegativeButton(R.string.btn_cancel, new DialogDismissListener(fragment))
                .show();
    }

    /**
     * UNLOCK_RING is stored as a String or, for the default sound, as an int.
     */
    private int getUnlockRing() {
        String ring;
        try {
            ring = prefs.getString("UNLOCK_RING", "0");
        } catch (ClassCastException e) {
            ring = String.valueOf(prefs.getInt("UNLOCK_RING", 0));
        }
        try {
            return Integer.parseInt(ring);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The system ringtone list; tapping an entry previews it, OK stores it.
     */
    void openRingtoneChooser(Context context) {
        if (ringtoneNames == null || ringtoneNames.length == 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_unlock_sound)
                .setSingleChoiceItems(ringtoneNames, selectedIndex, new RingtonePreviewListener(this, context))
                .setPositiveButton(R.string.btn_ok, new RingtoneConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, new RingtoneCancelListener(this))
                .show();
    }
}
