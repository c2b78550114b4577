package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperActivity;
import com.renbetix.ads.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @After
    public void noAd() {
        AdManager.setTestAd(null);
    }

    @Test
    public void aHandedInAdShowsBelowTheRecommendationAndOpensTheMarket() throws Exception {
        AdManager.setTestAd(MainActivityAdTest.storeAd());
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_ad).getVisibility());
        assertEquals("Cat Cam", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.button_apply).performClick();
        assertEquals("market://details?id=com.example.catcam", MainActivityAdTest.nextMarketIntent().getDataString());
    }

    @Test
    public void withNoAdOnlyTheRecommendationShows() {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_ad).getVisibility());
        screen.findViewById(R.id.recommend_get_locker).performClick();
        assertNotNull(MainActivityAdTest.nextMarketIntent());
    }

    @Test
    public void theRecommendedLockerInstalledWithoutALauncherIsNotOpenedFromThePhotoButton() {
        PackageInfo locker = new PackageInfo();
        locker.packageName = "com.ztapps.bribetix";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(locker);
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        wallpapers.findViewById(R.id.select_photo).performClick();
        assertNull(shadowOf(wallpapers).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
