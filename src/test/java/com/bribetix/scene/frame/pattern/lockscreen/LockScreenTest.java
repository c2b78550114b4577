package com.bribetix.scene.frame.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.DismissActivity;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.SplashActivity;
import com.bribetix.scene.frame.pattern.lockview.RecyclingImageView;
import com.bribetix.scene.frame.pattern.lockview.RefCountedBitmapDrawable;
import com.bribetix.scene.frame.pattern.lockview.LockPluginCalendarView;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.preferences.BatteryPreferences;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.service.NotificationMonitorService;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The engine's singletons keep the Application of the test that made them. */
	@Before
	@After
	public void resetSingletons() throws Exception {
		String[][] fields = {
				{"com.bribetix.scene.frame.pattern.lockscreen.LockScreenManager", "instance"},
				{"com.bribetix.scene.frame.pattern.receiver.ScreenStateMonitor", "instance"},
				{"com.bribetix.scene.frame.pattern.receiver.PhoneStateMonitor", "instance"},
				{"com.bribetix.scene.frame.pattern.receiver.BatteryMonitor", "instance"},
				{"com.bribetix.scene.frame.pattern.util.AudioReturnScheduler", "instance"},
				{"com.bribetix.scene.frame.pattern.util.ImageLoader", "instance"},
				{"com.bribetix.scene.frame.pattern.preferences.BatteryPreferences", "instance"},
				{"com.bribetix.scene.frame.pattern.lockstyle.LockStyle", "lockStyle"},
				{"com.bribetix.scene.frame.pattern.database.NotificationDbManager", "instance"},
		};
		for (String[] f : fields) {
			Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		Field polling = Class.forName("com.bribetix.scene.frame.pattern.util.AudioReturnScheduler").getDeclaredField("polling");
		polling.setAccessible(true);
		polling.set(null, false);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private LockScreenBase lockView() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (view instanceof LockScreenBase)
				return (LockScreenBase) view;
		}
		return null;
	}

	private void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(500);
	}

	private void phoneState(String state) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
		idle(500);
	}

	/** The app's start: the splash hands on to the home screen, which starts the lock service. */
	private MainActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle(2000);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
		return main;
	}

	/** The window's layout pass, at the screen size the lock views read. */
	private void layOut(View view) {
		ScreenConfig screen = ScreenConfig.getInstance();
		view.measure(View.MeasureSpec.makeMeasureSpec(screen.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.screenHeight, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, screen.screenWidth, screen.screenHeight);
	}

	/** A finger moving in 60 small steps of whole pixels, 10 ms apart. */
	private void drag(View root, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 60; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
					Math.round(fromX + (toX - fromX) * i / 60), Math.round(fromY + (toY - fromY) * i / 60), 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, down + 610, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private SoundPool soundPool() throws Exception {
		Field field = LockScreenManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(LockScreenManager.getInstance(app));
	}

	@Test
	public void screenOffShowsSavedStyleAndSlidingUnlocksWithSound() throws Exception {
		startApp();
		new PrefsStore(app).putString("UNLOCK_RING", "1");

		screenOff();

		LockScreenBase lock = lockView();
		assertTrue(lock instanceof LockScreenSlide);
		assertEquals(DismissActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((TextView) lock.findViewById(R.id.timeDisplayForeground)).getText().length() > 0);
		assertTrue(((TextView) lock.findViewById(R.id.plugin_calendar_date)).getText().length() > 0);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.shortcut_camera).getVisibility());

		layOut(lock);
		ScreenConfig screen = ScreenConfig.getInstance();
		drag(lock, 10, screen.screenHeight - 20, screen.screenWidth * 0.8f, screen.screenHeight - 20);
		idle(1000);

		assertNull(lockView());
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.unlocker));
		boolean hideSent = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			hideSent |= "action.hide.dismissact".equals(sent.getAction());
		assertTrue(hideSent);
	}

	@Test
	public void lockWindowAddedAgainShowsTheCalendarPage() {
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		LockScreenBase lock = lockView();
		WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		ViewGroup.LayoutParams params = lock.getLayoutParams();

		windows.removeView(lock);
		idle(100);
		windows.addView(lock, params);
		idle(100);

		assertEquals(1, ((ViewPager) lock.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void contentSetOnTheLockHostIsLaidOutEachTime() {
		LockScreenBase host = new LockScreenBase(app);
		host.setContentView(new View(app));
		layOut(host);

		View next = new View(app);
		host.setContentView(next);
		layOut(host);

		assertEquals(ScreenConfig.getInstance().screenWidth, next.getWidth());
	}

	@Test
	public void cancelledSlideLeavesTheLockShown() {
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		LockScreenBase lock = lockView();
		layOut(lock);
		float y = ScreenConfig.getInstance().screenHeight - 20;
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 20; i++)
			lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 10, y, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_CANCEL, 210, y, 0));
		idle(1000);

		assertNotNull(lockView());
	}

	/** Over the messages the layer is handed the touch, not intercepting it: a slide brought back near its start keeps the lock. */
	@Test
	public void slideBroughtBackOverTheMessagesLeavesTheLockShown() {
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		LockScreenBase lock = lockView();
		layOut(lock);
		long down = SystemClock.uptimeMillis();
		float[] xs = {300, 340, 300, 305, 315};
		long[] ts = {0, 10, 200, 210, 220};
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], 300, 0));
		for (int i = 1; i < xs.length; i++)
			lock.dispatchTouchEvent(MotionEvent.obtain(down, down + ts[i], MotionEvent.ACTION_MOVE, xs[i], 300, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down + 230, MotionEvent.ACTION_UP, 315, 300, 0));
		idle(1000);

		assertNotNull(lockView());
	}

	@Test
	public void homeScreenSaveSendsPreviewThatShowsLock() {
		MainActivity main = startApp();
		assertNull(lockView());

		main.saveSettings();
		idle(1000);

		assertNotNull(lockView());
	}

	@Test
	public void callHidesLockAndItComesBackAfter() {
		startApp();
		screenOff();
		assertNotNull(lockView());

		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertNull(lockView());

		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertNotNull(lockView());
	}

	@Test
	public void myNameStylesShowMyNameLock() {
		app.getSharedPreferences("BasedSharedPref", Context.MODE_MULTI_PROCESS).edit().putInt("UNLOCK_STYLE", 3).commit();
		LockScreenManager.getInstance(app).startListening();

		screenOff();

		assertTrue(lockView() instanceof LockScreenMyName);
	}

	@Test
	public void noSoundWhenSettingsAskForNone() throws Exception {
		LockScreenManager manager = LockScreenManager.getInstance(app);
		new PrefsStore(app).putString("UNLOCK_RING", "0");
		manager.showLock();
		idle(100);

		manager.dismissLock();

		assertNull(lockView());
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.unlocker));
	}

	@Test
	public void lockerOffShowsNothing() {
		new PrefsStore(app).putBoolean("active_locker_preference", false);
		LockScreenManager.getInstance(app).startListening();

		screenOff();

		assertNull(lockView());
	}

	@Test
	public void batteryBroadcastIsStoredAndShownOnLock() {
		LockScreenManager.getInstance(app).startListening();
		screenOff();

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 25)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		idle(100);

		assertEquals(50, BatteryPreferences.getInstance(app).getInt("BATTERY_LEVEL", 0));
		assertEquals(2, BatteryPreferences.getInstance(app).getInt("BATTERY_STATUS", 0));
		LockScreenBase lock = lockView();
		assertEquals("50%", ((TextView) lock.findViewById(R.id.battery_text)).getText().toString());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.battery_charg_stat).getVisibility());
	}

	@Test
	public void draggingCameraHandleToTopOpensCameraAndUnlocks() {
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		LockScreenBase lock = lockView();
		layOut(lock);
		View handle = lock.findViewById(R.id.shortcut_camera);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float y = handle.getBottom() - 4;

		drag(lock, x, y, x, 0);
		idle(1000);

		Intent started = shadowOf(app).getNextStartedActivity();
		while (started != null && !android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA.equals(started.getAction()))
			started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertNull(lockView());
	}

	@Test
	public void ringingAtScreenOnKeepsLockAwayUntilAudioIsNormal() throws Exception {
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setMode(AudioManager.MODE_RINGTONE);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(500);
		assertNull(lockView());

		// The scheduler polls from its own thread every 150 ms.
		audio.setMode(AudioManager.MODE_NORMAL);
		for (int i = 0; i < 40 && lockView() == null; i++) {
			Thread.sleep(50);
			idle(10);
		}
		assertNotNull(lockView());
	}

	@Test
	public void calendarRedrawnAfterAStyleChangeKeepsOnlyTheNewAlignment() {
		BasedPreferences prefs = new BasedPreferences(app);
		prefs.putInt("PLUGIN_STYLE", 0);
		LockScreenManager.getInstance(app).showLock();
		idle(100);
		LockPluginCalendarView calendar = ((LockScreenSlide) lockView()).calendarView;

		prefs.putInt("PLUGIN_STYLE", 2);
		calendar.updateView();

		int[] rules = ((RelativeLayout.LayoutParams) calendar.findViewById(R.id.plugin_calendar_text).getLayoutParams()).getRules();
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
	}

	@Test
	public void postedNotificationShowsAsMessageOnLock() {
		new PrefsStore(app).putBoolean("NOTIFICATION_PREVIEW", true);
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		Notification sms = new Notification.Builder(app).setSmallIcon(R.drawable.icon)
				.setContentTitle("Ann").setContentText("See you at 8").build();
		NotificationMonitorService listener = Robolectric.buildService(NotificationMonitorService.class).create().get();

		listener.onNotificationPosted(new StatusBarNotification("com.android.mms", "com.android.mms", 7, null, 1000, 0, 0,
				sms, Process.myUserHandle(), System.currentTimeMillis()));
		idle(100);

		View row = lockView().findViewById(R.id.first_message_layout);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("Ann", ((TextView) row.findViewById(R.id.message_contenttitle)).getText().toString());
		assertEquals("See you at 8", ((TextView) row.findViewById(R.id.message_contenttext)).getText().toString());
	}

	/** The call log as the phone keeps it, holding one missed call not yet seen. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {"5550123", "Bob", 1000L});
			return cursor;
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

	@Test
	public void missedCallShowsOnLockAfterTheCall() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = CallLog.AUTHORITY;
		Robolectric.buildContentProvider(CallLogProvider.class).create(info);
		new PrefsStore(app).putBoolean("NOTIFICATION_PREVIEW", true);
		LockScreenManager.getInstance(app).startListening();
		screenOff();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);

		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// The call log is read on a worker thread two seconds after the call.
		idle(2000);
		TextView title = null;
		for (int i = 0; i < 40 && (title == null || title.getText().length() == 0); i++) {
			Thread.sleep(50);
			idle(10);
			title = (TextView) lockView().findViewById(R.id.first_message_layout).findViewById(R.id.message_contenttitle);
		}

		assertEquals("Bob", title.getText().toString());
		View row = lockView().findViewById(R.id.first_message_layout);
		assertEquals("5550123", ((TextView) row.findViewById(R.id.message_contenttext)).getText().toString());

		// Swiping the row open dials the number; the broadcast carrying it goes to this app only.
		layOut(lockView());
		drag(row, 10, row.getHeight() / 2f, row.getWidth() * 0.6f, row.getHeight() / 2f);
		idle(1000);
		Intent opened = null;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			if ("ACTION_MESSAGE_ITEM_CILICK_PATTERN".equals(sent.getAction()))
				opened = sent;
		assertEquals(app.getPackageName(), opened.getPackage());
		Intent dial = shadowOf(app).getNextStartedActivity();
		while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()))
			dial = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:5550123", dial.getDataString());
		assertNull(lockView());
	}

	@Test
	public void unlockClosesTheScreenKeptUnderTheLock() {
		DismissActivity under = Robolectric.buildActivity(DismissActivity.class).setup().get();
		LockScreenManager manager = LockScreenManager.getInstance(app);
		manager.showLock();
		idle(100);

		manager.dismissLock();
		idle(100);

		assertTrue(under.isFinishing());
	}

	@Test
	public void statusBarSettingShowsNotificationOpeningHomeScreen() {
		new PrefsStore(app).putBoolean("STATUS_BAR_NOTIFY", true);

		LockScreenService service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).get();

		Notification shown = shadowOf(service).getLastForegroundNotification();
		assertNotNull(shown);
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(open.getStringExtra("DIY_LOCKER_EXTRA_STATUSBAR_SCENE_DIGITPICTURE"));
	}

	private static RefCountedBitmapDrawable refCounted() {
		RefCountedBitmapDrawable drawable = new RefCountedBitmapDrawable();
		drawable.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		return drawable;
	}

	@Test
	public void pageDotKeepsItsShownImageAndReleasesItsOldBackgroundWhenTheBackgroundChanges() {
		RecyclingImageView dot = new RecyclingImageView(app);
		RefCountedBitmapDrawable image = refCounted(), background = refCounted();
		dot.setImageDrawable(image);
		dot.setBackground(background);
		dot.setBackgroundResource(R.drawable.dot_selected);
		assertFalse(image.getBitmap().isRecycled());
		assertTrue(background.getBitmap().isRecycled());
	}
}
