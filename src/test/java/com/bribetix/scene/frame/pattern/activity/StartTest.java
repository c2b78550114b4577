package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.lockview.ZTTextImage;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences based() {
		return app.getSharedPreferences("BasedSharedPref", Context.MODE_MULTI_PROCESS);
	}

	private Intent runSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartWritesFirstRunFilesAndReachesHomeWithLockService() {
		Intent next = runSplash();

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(new File(LockerUtils.getBackgroundPath(app)).length() > 0);
		assertTrue(new File(LockerUtils.getPtInNormalPath(app)).exists());
		assertTrue(new File(LockerUtils.getPtInPressedPath(app)).exists());
		assertFalse(based().getBoolean("SECOND_INSTALL", true));
		assertFalse(based().getBoolean("THIRD_INSTALL", true));
		assertEquals(1, based().getInt("VERSION_CODE", 0));
		assertTrue(app.getSharedPreferences("EnvSharedPref", 0).getInt("SCREEN_WIDTH", 0) > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull(service);
		assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
		assertFalse(based().getBoolean("FIRST_INSTALL", true));
		assertTrue(main.shortcutDialog.isShowing());
	}

	@Test
	public void laterStartKeepsExistingWallpaper() throws Exception {
		based().edit().putBoolean("FIRST_INSTALL", false).commit();
		File background = new File(LockerUtils.getBackgroundPath(app));
		FileOutputStream out = new FileOutputStream(background);
		out.write(new byte[] {1, 2, 3});
		out.close();

		runSplash();

		assertEquals(3, background.length());
		assertFalse(new File(LockerUtils.getPtInNormalPath(app)).exists());
	}

	@Test
	public void upgradeSwitchesLockerBackOn() {
		based().edit().putBoolean("FIRST_INSTALL", false).putInt("VERSION_CODE", -1).commit();
		new PrefsStore(app).putBoolean("active_locker_preference", false);

		runSplash();
		assertTrue(new PrefsStore(app).getBoolean("active_locker_preference", false));
	}

	@Test
	public void saveSettingsWritesEachKeyWithItsReadersType() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LockStyle style = LockStyle.getInstance(app);
		boolean calendar = style.calendarEnabled, camera = style.cameraHidden, passcode = style.timePasscode;
		style.calendarEnabled = false;
		style.cameraHidden = true;
		style.timePasscode = true;
		try {
			main.saveSettings();
		} finally {
			style.calendarEnabled = calendar;
			style.cameraHidden = camera;
			style.timePasscode = passcode;
		}

		SharedPreferences prefs = based();
		assertFalse(prefs.getBoolean("PLUGIN_CALENDAR", true));
		assertTrue(prefs.getBoolean("PLUGIN_ONLY_TEXT", false));
		assertTrue(prefs.getBoolean("PLUGIN_COUNT_UP", false));
		assertTrue(prefs.getBoolean("PLUGIN_COUNT_DOWN", false));
		assertTrue(prefs.getBoolean("TIME_PASSCODE", false));
		assertTrue(prefs.getBoolean("NOT_SHOW_CAMERA", false));
		assertEquals(style.getSlideFontSize(), prefs.getFloat("SLIDE_FONT_SIZE", 0f), 0f);
		assertEquals(style.getCalendarTimeSize(), prefs.getFloat("PLUGIN_CALENDAR_TIME_SIZE_ONE", 0f), 0f);
		assertEquals(style.getCountUpTime(), prefs.getLong("PLUGIN_COUNT_UP_TIME", 0L));
		assertEquals(style.getCountDownTime(), prefs.getLong("PLUGIN_COUNT_DOWN_TIME", 0L));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void homeButtonTitleTakesItsSizeInSpOnADenseScreen() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.titleSize, "10sp").addAttribute(R.attr.titleText, "Try").build();
		TextView title = (TextView) new ZTTextImage(app, attrs).findViewById(R.id.tv_title);
		// 10 sp at density 3.
		assertEquals(30f, title.getTextSize(), 0.01f);
	}
}
