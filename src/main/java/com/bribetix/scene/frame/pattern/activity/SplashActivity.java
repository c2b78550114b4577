/*
 * Startup screen: it sets up a fullscreen, screen-on window, shows a splash image from assets,
 * saves the screen size and queues SplashInitTask. It also records first-launch and upgrade data
 * in preferences, runs a one-time migration of the unlock sound setting, and, when given theme
 * extras, hands a drawable from another package to SplashStyleLoader.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.util.SystemUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperFiles;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

public class SplashActivity extends Activity {
	/**
	 * Static so that other classes can reach the current handler; onDestroy sets it to null, so
	 * callers must check for null.
	 */
	static MainLaunchHandler launchHandler;
	LockStyle lockStyle;
	BasedPreferences prefs;
	private final int splashDelay = 1000;
	private BitmapUtils bitmapUtils;
	private EventTracker statistics;
	private PrefsStore appPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		window.setAttributes(winParams);
		// Called before setContentView, which requestWindowFeature requires in order to take
		// effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_start);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
		bitmapUtils.display(this.findViewById(R.id.splash_image),
				"assets/splash_wallpaper_4.jpg");
		LockerUtils.saveScreenSize(this);
		statistics = EventTracker.getInstance(getApplicationContext());
		launchHandler = new MainLaunchHandler(this);
		prefs = new BasedPreferences(LockerApplication.getAppContext());
		appPrefs = new PrefsStore(LockerApplication.getAppContext());
		scheduleStart();
		// When FIRST_INSTALL is unset or true, this saves cartoon pattern 0, the version code and
		// the time, and reports activation; otherwise a newer local version turns on
		// active_locker_preference.
		if (prefs.getBoolean("FIRST_INSTALL", true)) {
			this.applyPicture(0);
			prefs.putInt("VERSION_CODE",
					SystemUtils.getVersionCode(this.getApplicationContext()));
			prefs.putLong("UPDATE_TIME",
					System.currentTimeMillis());
			statistics.report("APP_ACTIVE",
					"APP_CHANNEL", "GOOGLE", null);
		} else {
			if (SystemUtils.isLocalVersionNewer(this, prefs)) {
				appPrefs.putBoolean("active_locker_preference", true);
			}
		}
		
		// THIRD_INSTALL is cleared before the check, so this runs once; a stored PLAY_UNLOCK_SOUND
		// of true becomes UNLOCK_RING "1" with the default sound summary.
		if(prefs.getBoolean("THIRD_INSTALL", true)){
			prefs.putBoolean("THIRD_INSTALL", false);
			PrefsStore prefsStore = new PrefsStore(SplashActivity.this);
			if(prefsStore.getBoolean("PLAY_UNLOCK_SOUND", false)){
				prefsStore.putString("SYSTEM_RING_DEFAULT_SUMMARY",
						getResources().getString(R.string.show_sound_default_summary_default));
				prefsStore.putString("UNLOCK_RING", "1");
			}
		}
		Intent intent = null;
		// Failures while reading the extras or loading the drawable are ignored, so startup still
		// reaches the wallpaper cache sync.
		try {
			intent = getIntent();
			if (intent != null) {
				// The drawable named by BACKGROUND_BITMAP_PATH is looked up in the PACKAGE_NAME
				// package and posted to SplashStyleLoader only if it decodes.
				if (!TextUtils.isEmpty(intent
						.getStringExtra("EXTRA_INTENT_FROM"))) {
					ScreenConfig screenConfig = ScreenConfig.getInstance();
					String packageName = intent
							.getStringExtra("PACKAGE_NAME");
					String bitmapPath = intent
							.getStringExtra("BACKGROUND_BITMAP_PATH");
					Bitmap bitmap = loadPackageBitmap(
							LockerApplication.getAppContext(), packageName,
							bitmapPath);
					if (bitmap != null) {
						LockerApplication.mainHandler.post(new SplashStyleLoader(this,
								bitmap, intent, screenConfig));
					}
				}
			}
		} catch (Exception e) {
		}
		WallpaperFiles.startCacheSync(this);
	}

	/**
	 * Ten preference key names, ordered so that indices 0 to 9 select one key each.
	 */
	public static final String pictureBitmapPathNames[] = {
			"PICTURE_BITMAP_PATH_ZERO",
			"PICTURE_BITMAP_PATH_ONE",
			"PICTURE_BITMAP_PATH_TWO",
			"PICTURE_BITMAP_PATH_THREE",
			"PICTURE_BITMAP_PATH_FOUR",
			"PICTURE_BITMAP_PATH_FIVE",
			"PICTURE_BITMAP_PATH_SIX",
			"PICTURE_BITMAP_PATH_SEVEN",
			"PICTURE_BITMAP_PATH_EIGHT",
			"PICTURE_BITMAP_PATH_NINE" };

	/**
	 * pattern must be a valid index into both cartoon pattern arrays; onCreate passes 0.
	 */
	public void applyPicture(int pattern) {
		LockerUtils.saveDefaultPatternImages(LockerApplication.getAppContext(),
				PatternResources.cartoonsNormalPatterns[pattern],
				PatternResources.cartoonsPressedPatterns[pattern]);
	}

	public void scheduleStart() {
		// Only posts the task, so SplashInitTask runs later from the handler's queue and not
		// within this call.
		LockerApplication.mainHandler.post(new SplashInitTask(this));
	}

	@Override
	protected void onDestroy() {
		// Cleared so the static field does not keep the handler of this destroyed activity.
		launchHandler = null;
		super.onDestroy();
	}

	/**
	 * Returns null on any failure, such as a missing package or resource, a decode error or
	 * running out of memory; an unknown name gives id 0, which then fails to load.
	 */
	private Bitmap loadPackageBitmap(Context context, String packageName,
			String bitmapPath) {
		Bitmap bitmap = null;
		try {
			Context otherContext = context.createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
			int resid = otherContext.getResources().getIdentifier(bitmapPath,
					"drawable", packageName);
			bitmap = BitmapFactory.decodeResource(otherContext.getResources(),
					resid);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}
}
