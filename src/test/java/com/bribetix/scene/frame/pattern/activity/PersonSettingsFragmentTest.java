package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PersonSettingsFragmentTest {

    /** The media store's notification sounds: two rows of _ID, DATA, TITLE. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE});
            c.addRow(new Object[] {11, "/system/media/audio/notifications/Beep.ogg", "Beep"});
            c.addRow(new Object[] {12, "/system/media/audio/notifications/Chime.ogg", "Chime"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    private AlertDialog openSoundChoice(PersonSettingsFragment screen) {
        screen.findViewById(R.id.unlock_sound_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The lock screen reads UNLOCK_RING as a String, or as an int where it was stored so. */
    private String unlockRing() {
        try {
            return store.getString("UNLOCK_RING", "0");
        } catch (ClassCastException e) {
            return String.valueOf(store.getInt("UNLOCK_RING", 0));
        }
    }

    @Test
    public void choosingARingtoneStoresItForTheUnlockSound() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PersonSettingsFragment screen = Robolectric.setupActivity(PersonSettingsFragment.class);
        for (String path : new String[] {"Beep", "Chime"}) {
            Uri sound = Uri.parse("/system/media/audio/notifications/" + path + ".ogg");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        AlertDialog choice = openSoundChoice(screen);
        shadowOf(choice).clickOnItem(2);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(1);
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", unlockRing());
        assertEquals(12, store.getInt("SYSTEM_RING_DEFAULT", 0));
        assertEquals("Chime", store.getString("SYSTEM_RING_DEFAULT_SUMMARY", null));
        assertEquals("Chime", ((TextView) screen.findViewById(R.id.unlock_sound_summary)).getText().toString());
    }

    @Test
    public void noneAndDefaultSoundAreStoredInTheFormsTheLockScreenReads() {
        PersonSettingsFragment screen = Robolectric.setupActivity(PersonSettingsFragment.class);
        shadowOf(openSoundChoice(screen)).clickOnItem(1);
        assertEquals("1", unlockRing());
        assertEquals(screen.getString(R.string.show_sound_default_summary_default),
                ((TextView) screen.findViewById(R.id.unlock_sound_summary)).getText().toString());

        shadowOf(openSoundChoice(screen)).clickOnItem(0);
        assertEquals("0", unlockRing());
        assertEquals(screen.getString(R.string.show_sound_default_summary_none),
                store.getString("SYSTEM_RING_DEFAULT_SUMMARY", null));
    }

    @Test
    public void vibrateSwitchWritesThePrefThePasswordViewsRead() {
        PersonSettingsFragment screen = Robolectric.setupActivity(PersonSettingsFragment.class);
        screen.findViewById(R.id.vibrate_switch).performClick();
        assertTrue(store.getBoolean("VIBRATE_FEEDBACK", false));
    }
}
