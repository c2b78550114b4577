package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.lockview.LockScreenRenderer;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityShareTest {

    /** Installs a package whose activity launches it and takes ACTION_SEND. */
    static void installApp(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(activity);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        pm.addIntentFilterForActivity(activity, send);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, launch);
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps the grid tile with this icon and waits for the share the worker thread sends. */
    private static Intent shareFromTile(MainActivity main, int icon) throws InterruptedException {
        GridView grid = (GridView) main.findViewById(R.id.default_grid);
        int tile = main.shareIcons.indexOf(Integer.valueOf(icon));
        grid.getAdapter().getView(tile, null, grid).findViewById(R.id.share).performClick();
        Intent sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertFalse(main.progressDialog.isShowing());
        return sent;
    }

    private static void assertCarriesRenderedPicture(Intent sent, String pkg, File picture) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getComponent().getPackageName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(picture.getAbsolutePath(), stream.getPath());
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }

    @Test
    public void sharingToAnInstalledAppSendsTheRenderedLockScreen() throws Exception {
        installApp("com.whatsapp");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File picture = new File(LockerUtils.getTattooLockerPath(main));
        picture.delete();
        assertCarriesRenderedPicture(shareFromTile(main, R.drawable.share_whatsapp), "com.whatsapp", picture);
    }

    @Test
    public void facebookTileSharesTheLastSavedLockScreenOrElseTheLink() throws Exception {
        installApp("com.facebook.katana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new File(LockerUtils.getTattooLockerPath(main)).delete();
        GridView grid = (GridView) main.findViewById(R.id.default_grid);
        int tile = main.shareIcons.indexOf(Integer.valueOf(R.drawable.share_facebook));
        grid.getAdapter().getView(tile, null, grid).findViewById(R.id.share).performClick();
        // Nothing saved yet: the share carries the text with the link instead of a picture.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
        assertEquals("text/plain", sent.getType());
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/app"));
    }

    /** The topmost row of the picture holding a pixel close to this colour, or -1. */
    private static int topRowOf(File picture, int color) {
        Bitmap shot = BitmapFactory.decodeFile(picture.getPath());
        for (int y = 0; y < shot.getHeight(); y++)
            for (int x = 0; x < shot.getWidth(); x++) {
                int p = shot.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 120)
                    return y;
            }
        return -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void elapsedAndCountdownLinesOfTheRenderedLockScreenSitSixtyDpDown() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        BasedPreferences prefs = new BasedPreferences(app);
        prefs.putBoolean("PLUGIN_CALENDAR", false);
        prefs.putBoolean("PLUGIN_ONLY_TEXT", false);
        prefs.putInt("PLUGIN_COUNT_UP_COLOR", Color.GREEN);
        prefs.putInt("PLUGIN_COUNT_DOWN_COLOR", Color.RED);
        Field style = LockStyle.class.getDeclaredField("lockStyle");
        style.setAccessible(true);
        style.set(null, null);
        ScreenConfig screen = ScreenConfig.getInstance();
        float density = screen.density;
        screen.density = 3;
        try {
            File picture = new File(LockerUtils.getTattooLockerPath(app));
            // The first top page shows the elapsed line, the second the countdown; 60 dp is 180 px.
            LockScreenRenderer.renderLockScreen(app, LockStyle.getInstance(app), screen, 1.0F);
            int elapsed = topRowOf(picture, Color.GREEN);
            prefs.putInt("SCREEN_TOP_CONTENT_INDEX", 1);
            LockScreenRenderer.renderLockScreen(app, LockStyle.getInstance(app), screen, 1.0F);
            int countdown = topRowOf(picture, Color.RED);
            assertTrue("elapsed at " + elapsed, elapsed > 0 && elapsed < 180);
            assertTrue("countdown at " + countdown, countdown > 0 && countdown < 180);
        } finally {
            screen.density = density;
            style.set(null, null);
        }
    }

    @Test
    public void storeLinkGoesToFacebookAsText() throws Exception {
        installApp("com.facebook.katana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialShareUtils.shareToFacebook(main, main.statistics, 1);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void shareToAnAppThatIsNotInstalledSendsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(-1, main.shareIcons.indexOf(Integer.valueOf(R.drawable.share_whatsapp)));
        SocialShareUtils.shareImageTo(main, "com.whatsapp", LockerUtils.getTattooLockerPath(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
