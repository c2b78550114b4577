package com.bribetix.scene.frame.pattern.lockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    static NativeAd storeAd() throws Exception {
        return new NativeAd(new JSONObject("{\"title\":\"Cat Cam\",\"description\":\"Snap cats\","
                + "\"packagename\":\"com.example.catcam\","
                + "\"click_url\":\"https://play.google.com/store/apps/details?id=com.example.catcam\"}"),
                null, RuntimeEnvironment.getApplication());
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent nextMarketIntent() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getDataString() != null && intent.getDataString().startsWith("market://")) {
                return intent;
            }
        }
        return null;
    }

    @After
    public void noAd() {
        AdManager.setTestAd(null);
    }

    @Test
    public void theWallpaperSetDialogUncoversAHandedInAdWhoseClickOpensTheMarket() throws Exception {
        AdManager.setTestAd(storeAd());
        WallpaperSetFinishedDialog dialog = new WallpaperSetFinishedDialog(host);
        dialog.show();
        idle(3000);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.adLoaded);
        assertEquals("Cat Cam", dialog.titleView.getText().toString());
        dialog.adLayout.performClick();
        assertNotNull(nextMarketIntent());
    }

    @Test
    public void theWallpaperSetDialogClosesItselfWhenNoAdComes() {
        WallpaperSetFinishedDialog dialog = new WallpaperSetFinishedDialog(host);
        dialog.show();
        idle(4000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLuckySpinShowsAHandedInAdInTheAdDialog() throws Exception {
        AdManager.setTestAd(storeAd());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.select_try).performClick();
        LuckyDialog lucky = (LuckyDialog) ShadowDialog.getLatestDialog();
        idle(100);
        lucky.goButton.performClick();
        idle(6000);
        assertTrue(lucky.marketDialog.isShowing());
        assertEquals("Snap cats", ((TextView) lucky.marketDialog.findViewById(R.id.content)).getText().toString());
        lucky.marketDialog.findViewById(R.id.button_apply).performClick();
        assertNotNull(nextMarketIntent());
    }

    @Test
    public void withNoAdTheLuckySpinEndsWithTheMarketError() {
        LuckyDialog lucky = new LuckyDialog(host);
        lucky.show();
        idle(100);
        lucky.goButton.performClick();
        idle(6000);
        assertFalse(lucky.marketDialog.isShowing());
        assertEquals(host.getString(R.string.error_market), ShadowToast.getTextOfLatestToast());
        assertFalse(lucky.isShowing());
    }
}
