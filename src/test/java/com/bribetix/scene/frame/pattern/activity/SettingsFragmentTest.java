package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static PrefsStore store() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void homeSettingsButtonOpensSettingsWhoseSwitchesWriteTheLockScreenPrefs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsFragment.class.getName(), next.getComponent().getClassName());
        SettingsFragment settings = Robolectric.buildActivity(SettingsFragment.class, next).setup().get();

        settings.findViewById(R.id.enable_locker_switch).performClick();
        settings.findViewById(R.id.hide_status_bar_switch).performClick();
        assertFalse(store().getBoolean("active_locker_preference", true));
        assertTrue(store().getBoolean("HIDE_STATUS_BAR", false));

        settings.findViewById(R.id.status_bar_layout).performClick();
        settings.statusBarDialog.findViewById(R.id.status_bar_enable).performClick();
        assertTrue(store().getBoolean("STATUS_BAR_NOTIFY", false));
        assertTrue(checked(settings, R.id.status_bar_switch));
        assertFalse(settings.statusBarDialog.isShowing());
    }

    @Test
    public void statusBarDialogClosedWithoutChoiceKeepsThePrefAndOffRestartsTheService() {
        store().putBoolean("STATUS_BAR_NOTIFY", true);
        SettingsFragment settings = Robolectric.setupActivity(SettingsFragment.class);
        assertTrue(checked(settings, R.id.status_bar_switch));

        settings.findViewById(R.id.status_bar_layout).performClick();
        settings.statusBarDialog.cancel();
        assertTrue(store().getBoolean("STATUS_BAR_NOTIFY", false));
        assertTrue(checked(settings, R.id.status_bar_switch));

        settings.findViewById(R.id.status_bar_layout).performClick();
        settings.statusBarDialog.findViewById(R.id.status_bar_disable).performClick();
        assertFalse(store().getBoolean("STATUS_BAR_NOTIFY", true));
        assertFalse(checked(settings, R.id.status_bar_switch));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationPreviewIsStoredOnlyWhenListenerAccessWasGranted() {
        SettingsFragment settings = Robolectric.setupActivity(SettingsFragment.class);
        settings.findViewById(R.id.notification_preview_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", request.intent.getAction());
        assertEquals(33, request.requestCode);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(store().getBoolean("NOTIFICATION_PREVIEW", false));

        settings.findViewById(R.id.notification_preview_layout).performClick();
        request = shadowOf(settings).getNextStartedActivityForResult();
        Settings.Secure.putString(settings.getContentResolver(), "enabled_notification_listeners",
                "com.bribetix.scene.frame.hearbeart/com.bribetix.scene.frame.hearbeart.Listener");
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(store().getBoolean("NOTIFICATION_PREVIEW", false));

        // Shown as on when the screen comes back; a tap turns the preview off again.
        SettingsFragment again = Robolectric.setupActivity(SettingsFragment.class);
        assertTrue(checked(again, R.id.notification_preview_switch));
        again.findViewById(R.id.notification_preview_layout).performClick();
        assertFalse(store().getBoolean("NOTIFICATION_PREVIEW", true));
    }

    @Test
    public void rowsOpenTheScreensNothingElseOpens() {
        SettingsFragment settings = Robolectric.setupActivity(SettingsFragment.class);
        int[] rows = {R.id.setting_sound, R.id.setting_password, R.id.setting_widget, R.id.setting_privacy};
        Class<?>[] screens = {PersonSettingsFragment.class, PasswordSettingActivity.class,
                WidgetSettingsFragment.class, PrivacyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rightScreenSwitchWritesItsPref() {
        WidgetSettingsFragment widget = Robolectric.setupActivity(WidgetSettingsFragment.class);
        assertTrue(checked(widget, R.id.show_right_screen));
        widget.findViewById(R.id.show_right_screen).performClick();
        assertFalse(store().getBoolean("RIGHT_SCREEN_PREFERENCE", true));
    }
}
