package com.bribetix.scene.frame.pattern.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class H8DebugTest {
    @Test
    public void debug() throws Exception {
        MainActivityShareTest.installApp("com.cleanmaster.mguard");
        System.out.println("LAUNCH " + RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cleanmaster.mguard"));
        Activity host = Robolectric.setupActivity(Activity.class);
        LockerUtils.openAccessibilitySettings(host);
        Intent i;
        while ((i = shadowOf(host).getNextStartedActivity()) != null) System.out.println("STARTED " + i);
        Robolectric.setupContentProvider(PersonSettingsFragmentTest.MediaProvider.class, MediaStore.AUTHORITY);
        try {
            Ringtone r = RingtoneManager.getRingtone(host, Uri.parse("/system/media/audio/notifications/Beep.ogg"));
            System.out.println("RINGTONE " + r + " " + (r == null ? null : r.getTitle(host)));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        HashMap m = new HashMap();
        String[] names = LockerUtils.loadNotificationRingtones(host, m);
        System.out.println("NAMES " + java.util.Arrays.toString(names) + " " + m);
    }
}
