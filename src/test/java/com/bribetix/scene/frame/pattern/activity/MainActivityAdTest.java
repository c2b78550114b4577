package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {

    static NativeAd storeAd() throws Exception {
        return new NativeAd(new JSONObject("{\"title\":\"Cat Cam\",\"description\":\"Snap cats\","
                + "\"calltoaction\":\"Install\",\"packagename\":\"com.example.catcam\","
                + "\"click_url\":\"https://play.google.com/store/apps/details?id=com.example.catcam\"}"),
                null, RuntimeEnvironment.getApplication());
    }

    /** The next started activity that views a market url, skipping the others. */
    static Intent nextMarketIntent() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getDataString() != null && intent.getDataString().startsWith("market://")) {
                return intent;
            }
        }
        return null;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @After
    public void noAd() {
        AdManager.setTestAd(null);
    }

    @Test
    public void aHandedInAdFillsTheAdRowWhoseDialogOpensTheMarket() throws Exception {
        AdManager.setTestAd(storeAd());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        assertEquals(View.VISIBLE, main.adLayout.getVisibility());
        assertEquals("Cat Cam", main.adTitleText.getText().toString());

        main.findViewById(R.id.ad_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.adPopup.isShowing());
        assertEquals("Snap cats", ((TextView) main.adPopup.findViewById(R.id.content)).getText().toString());
        main.adPopup.findViewById(R.id.button_apply).performClick();
        Intent market = nextMarketIntent();
        assertNotNull(market);
        assertEquals("market://details?id=com.example.catcam", market.getDataString());
    }

    @Test
    public void backFromTheWallpapersTheCardAdShowsInItsDialogAndOpensTheMarket() throws Exception {
        AdManager.setTestAd(storeAd());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(2);
        assertNull(main.adDialog);

        main.findViewById(R.id.select_image).performClick();
        idle(1);
        // The wallpaper screen is open a while; the row ad reload queued on pause runs meanwhile.
        controller.pause();
        idle(1);
        controller.resume();
        idle(1);
        assertTrue(main.adDialog.isShowing());
        assertEquals("Install", ((TextView) main.adCardView.findViewById(R.id.nativeAdCallToAction)).getText().toString());
        main.adCardView.findViewById(R.id.nativeAdCallToAction).performClick();
        assertNotNull(nextMarketIntent());
        // The click closes the dialog.
        assertFalse(main.adDialog.isShowing());
    }

    @Test
    public void withNoAdTheHomeScreenRunsOnWithoutTheAdRow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(2);
        assertEquals(View.INVISIBLE, main.adLayout.getVisibility());
        main.findViewById(R.id.ad_icon).performClick();
        assertNull(main.adPopup);
        assertEquals(View.GONE, main.findViewById(R.id.facebookads_layout).getVisibility());
        controller.pause().resume();
        idle(1);
        assertNull(main.adDialog);
    }
}
