package com.bribetix.scene.frame.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LockScreenManager manager;

    @Before
    public void freshManager() throws Exception {
        // The manager is a process-wide singleton; each test starts with its own.
        Field instance = LockScreenManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = LockScreenManager.getInstance(app);
        manager.startListening();
    }

    @After
    public void stop() {
        manager.stopListening();
        AdManager.setTestAd(null);
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                if (showsText(((ViewGroup) view).getChildAt(n), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private NativeAd catCam() throws Exception {
        return new NativeAd(new JSONObject("{\"title\":\"Cat Cam\",\"description\":\"Snap cats\","
                + "\"packagename\":\"com.example.catcam\",\"icon_url\":\"assets/wallpaper/default_wallpaper2.jpg\","
                + "\"click_url\":\"https://play.google.com/store/apps/details?id=com.example.catcam\"}"), null, app);
    }

    @Test
    public void aHandedInAdShowsAsALockScreenRowWhoseOpeningOpensTheMarket() throws Exception {
        AdManager.setTestAd(catCam());
        manager.showLock();
        idle(3);
        assertTrue(showsText(manager.lockView, "Cat Cam"));
        // The row is marked as an ad, its icon taken from the ad's icon url.
        assertTrue(showsText(manager.lockView, app.getString(R.string.type_ad)));

        app.sendBroadcast(new Intent("ACTION_MESSAGE_ITEM_CILICK_PATTERN").setPackage(app.getPackageName())
                .putExtra("EXTRA_PKGNAME", "ACTION_LOCKSCREEN_AD").putExtra("EXTRA_NUMBER", "SELECT_RECOMMEND_SOLO_ADS"));
        idle(1);
        Intent intent;
        String market = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getDataString() != null && intent.getDataString().startsWith("market://")) {
                market = intent.getDataString();
            }
        }
        assertEquals("market://details?id=com.example.catcam", market);
        assertNull(manager.lockView);
        // The used ad is dropped, so the next showing asks for a new one.
        assertNull(LockScreenManager.adLoader.getAd());
    }

    @Test
    public void withNoAdTheLockShowsWithoutAnAdRowAndTheNextShowingAsksAgain() throws Exception {
        manager.showLock();
        idle(7);
        assertNotNull(manager.lockView);
        assertNull(LockScreenManager.adLoader.getAd());

        AdManager.setTestAd(catCam());
        idle(10);
        manager.showLock();
        idle(3);
        assertTrue(showsText(manager.lockView, "Cat Cam"));
    }
}
