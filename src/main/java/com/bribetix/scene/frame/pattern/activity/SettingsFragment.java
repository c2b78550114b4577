package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;

/**
 * The settings screen (an Activity despite its name): locker on/off, hidden status bar,
 * notification preview and the status-bar notification, plus the rows that open the sound,
 * password, plugin and privacy screens. All switches write PrefsStore, where the lock screen
 * reads them.
 */
public class SettingsFragment extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the dialog listeners can reach them; replaced on every onCreate.
     */
    static PrefsStore prefs;
    static SwitchButton statusBarSwitch;
    Dialog statusBarDialog;
    private SwitchButton lockerSwitch;
    private SwitchButton hideStatusBarSwitch;
    private SwitchButton previewSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);
        prefs = new PrefsStore(LockerApplication.getAppContext());
        lockerSwitch = (SwitchButton) findViewById(R.id.enable_locker_switch);
        hideStatusBarSwitch = (SwitchButton) findViewById(R.id.hide_status_bar_switch);
        previewSwitch = (SwitchButton) findViewById(R.id.notification_preview_switch);
        statusBarSwitch = (SwitchButton) findViewById(R.id.status_bar_switch);
        lockerSwitch.setChecked(prefs.getBoolean("active_locker_preference", true));
        hideStatusBarSwitch.setChecked(prefs.getBoolean("HIDE_STATUS_BAR", false));
        statusBarSwitch.setChecked(prefs.getBoolean("STATUS_BAR_NOTIFY", false));
        lockerSwitch.setOnCheckedChangeListener(this);
        hideStatusBarSwitch.setOnCheckedChangeListener(this);
        // These two change only through their dialog or the system settings screen.
        statusBarSwitch.setClickable(false);
        previewSwitch.setClickable(false);
        findViewById(R.id.status_bar_layout).setOnClickListener(this);
        findViewById(R.id.notification_preview_layout).setOnClickListener(this);
        findViewById(R.id.setting_sound).setOnClickListener(this);
        findViewById(R.id.setting_password).setOnClickListener(this);
        findViewById(R.id.setting_widget).setOnClickListener(this);
        findViewById(R.id.setting_privacy).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewSwitch.setChecked(LockerUtils.isNotificationPreviewEnabled());
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == lockerSwitch) {
            prefs.putBoolean("active_locker_preference", isChecked);
        } else if (button == hideStatusBarSwitch) {
            prefs.putBoolean("HIDE_STATUS_BAR", isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_bar_layout:
                showStatusBarDialog();
                break;
            case R.id.notification_preview_layout:
                if (previewSwitch.isChecked()) {
                    prefs.putBoolean("NOTIFICATION_PREVIEW", false);
                    previewSwitch.setChecked(false);
                } else if (LockerUtils.isJellyBeanMr2OrLater()) {
                    LockerUtils.openNotificationListenerSettings(this);
                } else {
                    LockerUtils.openAccessibilitySettings(this);
                }
                break;
            case R.id.setting_sound:
                startActivity(new Intent(this, PersonSettingsFragment.class));
                break;
            case R.id.setting_password:
                startActivity(new Intent(this, PasswordSettingActivity.class));
                break;
            case R.id.setting_widget:
                startActivity(new Intent(this, WidgetSettingsFragment.class));
                break;
            case R.id.setting_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the access settings (33), as in MainActivity: the preview is enabled only if
        // the matching access was granted.
        if (requestCode == 33) {
            boolean granted = LockerUtils.isJellyBeanMr2OrLater()
                    ? LockerUtils.isNotificationListenerEnabled(this)
                    : LockerUtils.isAccessibilityServiceEnabled(this);
            if (granted) {
                prefs.putBoolean("NOTIFICATION_PREVIEW", true);
            }
        }
    }

    private void showStatusBarDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_status_bar_notify, null);
        view.findViewById(R.id.status_bar_enable).setOnClickListener(new StatusBarEnableClickListener(this));
        view.findViewById(R.id.status_bar_disable).setOnClickListener(new StatusBarDisableClickListener(this));
        statusBarDialog = new AlertDialog.Builder(this).setView(view).create();
        statusBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusBarDialog.setOnCancelListener(new SettingsCancelListener(this));
        statusBarDialog.setOnKeyListener(new SettingsKeyListener(this));
        statusBarDialog.show();
    }

    /**
     * A dialog closed without a choice leaves the stored value, so the switch shows it again.
     */
    void onDialogCanceled() {
        statusBarSwitch.setChecked(prefs.getBoolean("STATUS_BAR_NOTIFY", false));
    }
}
