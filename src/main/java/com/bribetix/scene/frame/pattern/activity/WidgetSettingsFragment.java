/*
 * Settings screen with one switch, show_right_screen, whose state comes from
 * RIGHT_SCREEN_PREFERENCE, or true when it is unset.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;

public class WidgetSettingsFragment extends BaseActivity {
    /**
     * Static and package-visible, and replaced on each onCreate.
     */
    static PrefsStore settingsPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_widget);
        settingsPrefs = new PrefsStore(LockerApplication.getAppContext());
        SwitchButton button = (SwitchButton) this.findViewById(R.id.show_right_screen);
        // The checked state is set before the listener is attached, so loading the saved value
        // does not trigger the listener.
        button.setChecked(settingsPrefs.getBoolean("RIGHT_SCREEN_PREFERENCE", true));
        button.setOnCheckedChangeListener(new RightScreenCheckListener(this));
    }
}
