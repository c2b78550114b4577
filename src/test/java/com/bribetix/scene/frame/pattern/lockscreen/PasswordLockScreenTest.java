package com.bribetix.scene.frame.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.DismissActivity;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.lockstyle.ChooseLockBackup;
import com.bribetix.scene.frame.pattern.lockstyle.LockMyNameStyleActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockNumberPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockPatternPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordSetupTest;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordStore;
import com.bribetix.scene.frame.pattern.lockstyle.StyleSelectTest;
import com.bribetix.scene.frame.pattern.lockview.FixedWidthScrollView;
import com.bribetix.scene.frame.pattern.lockview.LockPatternView;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * The password lock screen (styles 1-9 with a pattern): a wrong pattern is refused, the right one,
 * the backup password or the security question's answer unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockScreenTest {

	private static final byte[] PATTERN = {0, 3, 6, 7, 8};
	private final Application app = RuntimeEnvironment.getApplication();
	private LockScreenManager manager;

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Before
	public void freshSingletons() throws Exception {
		forgetKeyFiles();
		reset(LockStyle.class, "lockStyle");
		reset(LockScreenManager.class, "instance");
	}

	/**
	 * The store's key paths and "is set" flags are process-wide, and each test has its own data
	 * dir: the next store made reads the key files of this one.
	 */
	private static void forgetKeyFiles() throws Exception {
		Field observer = PasswordStore.class.getDeclaredField("keyObserver");
		observer.setAccessible(true);
		if (observer.get(null) != null)
			((android.os.FileObserver) observer.get(null)).stopWatching();
		reset(PasswordStore.class, "gestureKeyPath");
	}

	/** What saving a pattern for the my-name lock leaves. */
	private void patternSaved() throws Exception {
		BasedPreferences prefs = new BasedPreferences(app);
		prefs.putInt("UNLOCK_STYLE", 1);
		prefs.putInt("UNLOCK_PATTERN", 2);
		new PasswordStore(app).saveGesture(PasswordStore.toPatternList(new String(PATTERN)));
		forgetKeyFiles();
	}

	/** What saving the number password 1357 for the my-name lock leaves. */
	private BasedPreferences numberSaved() throws Exception {
		BasedPreferences prefs = new BasedPreferences(app);
		prefs.putInt("UNLOCK_STYLE", 1);
		prefs.putInt("UNLOCK_PATTERN", 1);
		new PasswordStore(app).writePassword("1357", 0);
		forgetKeyFiles();
		return prefs;
	}

	@After
	public void stopListening() throws Exception {
		if (manager != null)
			manager.stopListening();
		reset(LockStyle.class, "lockStyle");
		reset(LockScreenManager.class, "instance");
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private FixedWidthScrollView showLock() {
		manager = LockScreenManager.getInstance(app);
		manager.startListening();
		manager.showLock();
		idle(100);
		assertNotNull(manager.lockView);
		View root = manager.lockView;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
		}
		return (FixedWidthScrollView) root.findViewById(R.id.lock_scroll);
	}

	private static void draw(View view, byte... cells) {
		int[] indexes = new int[cells.length];
		for (int i = 0; i < cells.length; i++)
			indexes[i] = cells[i];
		PasswordSetupTest.drawPattern(view, indexes);
		idle(200);
	}

	private static void failFourTimes(LockPatternView pattern) {
		for (int i = 0; i < 4; i++)
			draw(pattern, (byte) 2, (byte) 1, (byte) 0);
	}

	@Test
	public void wrongPatternIsRefusedAndTheRightOneUnlocks() throws Exception {
		patternSaved();
		FixedWidthScrollView lock = showLock();
		LockPatternView pattern = (LockPatternView) lock.findViewById(R.id.pattern_locker);

		draw(pattern, (byte) 0, (byte) 1, (byte) 2);
		assertNotNull(manager.lockView);

		draw(pattern, PATTERN);
		assertNull(manager.lockView);
	}

	private static void tapKeys(View pad, String keys) {
		float cw = pad.getWidth() / 3f, ch = pad.getHeight() / 4f;
		for (char key : keys.toCharArray()) {
			int d = key - '0';
			int row = d == 0 ? 3 : (d - 1) / 3, column = d == 0 ? 1 : (d - 1) % 3;
			float x = (column + 0.5f) * cw, y = (row + 0.5f) * ch;
			long t = SystemClock.uptimeMillis();
			MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
			pad.dispatchTouchEvent(down);
			down.recycle();
			MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
			pad.dispatchTouchEvent(up);
			up.recycle();
		}
		idle(200);
	}

	@Test
	public void wrongPasscodeIsRefusedAndTheRightOneUnlocks() throws Exception {
		numberSaved();
		FixedWidthScrollView lock = showLock();
		View pad = lock.findViewById(R.id.number_locker);
		tapKeys(pad, "2460");
		assertNotNull(manager.lockView);

		tapKeys(pad, "1357");
		assertNull(manager.lockView);
	}

	@Test
	public void keyEnteredAgainBySlidingOntoItFromBetweenKeysCounts() throws Exception {
		numberSaved();
		new PasswordStore(app).writePassword("1337", 0);
		forgetKeyFiles();
		View pad = showLock().findViewById(R.id.number_locker);
		tapKeys(pad, "13");
		// The next touch starts left of key 3's face and slides onto it.
		float cw = pad.getWidth() / 3f, y = pad.getHeight() / 8f;
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2.05f * cw, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2.5f * cw, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 2.5f * cw, y, 0));
		tapKeys(pad, "7");
		assertNull(manager.lockView);
	}

	/** The home screen's style button, then Apply and the pattern setup as StyleSelectTest.apply. */
	private static void applyStyle(MainActivity main, int... cells) throws Exception {
		main.findViewById(R.id.select_style).performClick();
		idle(100);
		ShadowActivity.IntentForResult style = shadowOf(main).getNextStartedActivityForResult();
		StyleSelectTest.apply(main, style, Robolectric.buildActivity(LockMyNameStyleActivity.class, style.intent).setup().get(), cells);
	}

	@Test
	public void styleAppliedOverTheNumberLockTakesThePatternOnlyOnceOneIsSaved() throws Exception {
		// A number password with its question answered, past the first start.
		BasedPreferences prefs = numberSaved();
		prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 1);
		prefs.putBoolean("FIRST_UNLOCK_QUESTION", false);
		prefs.putBoolean("FRIST_PASSWORD_STYLE", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);

		applyStyle(main);
		tapKeys(showLock().findViewById(R.id.number_locker), "1357");
		assertNull(manager.lockView);

		applyStyle(main, 0, 3, 6, 7, 8);
		forgetKeyFiles();
		FixedWidthScrollView lock = showLock();
		assertNull(lock.findViewById(R.id.number_locker));
		draw(lock.findViewById(R.id.pattern_locker), PATTERN);
		assertNull(manager.lockView);
	}

	@Test
	public void patternSetupLeftOnAFreshInstallKeepsTheSlideLock() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		applyStyle(main);
		showLock();
		assertTrue(manager.lockView instanceof LockScreenSlide);
	}

	@Test
	public void backupPasswordSetInItsScreenUnlocksAfterFailedPatterns() throws Exception {
		patternSaved();
		ChooseLockBackup backup = Robolectric.buildActivity(ChooseLockBackup.class).setup().get();
		EditText entry = (EditText) backup.findViewById(R.id.password_entry);
		entry.setText("ab12");
		backup.findViewById(R.id.positive_button).performClick();
		entry.setText("ab12");
		backup.findViewById(R.id.positive_button).performClick();
		idle(100);

		FixedWidthScrollView lock = showLock();
		failFourTimes((LockPatternView) lock.findViewById(R.id.pattern_locker));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_style_layout).getVisibility());
		lock.findViewById(R.id.backup_password_button).performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_layout).getVisibility());

		EditText password = (EditText) lock.findViewById(R.id.password_entry);
		password.setText("ab13");
		lock.findViewById(R.id.positive_button).performClick();
		idle(100);
		assertEquals(app.getString(R.string.lockbackup_password_wrong),
				((TextView) lock.findViewById(R.id.password_notice)).getText().toString());
		assertNotNull(manager.lockView);

		password.setText("ab12");
		lock.findViewById(R.id.positive_button).performClick();
		idle(100);
		assertNull(manager.lockView);
		// A user who forgot the pattern is asked for a new one.
		Intent reset = shadowOf(app).getNextStartedActivity();
		while (reset != null && !LockPatternPasswordActivity.class.getName().equals(reset.getComponent().getClassName()))
			reset = shadowOf(app).getNextStartedActivity();
		assertNotNull(reset);
	}

	@Test
	public void backupPasswordUnlocksTheNumberLockAfterFailedPasscodes() throws Exception {
		numberSaved();
		new PasswordStore(app).writeBackup("ab12");
		new PrefsStore(app).putBoolean("AUTO_START_DIY", true);
		forgetKeyFiles();

		FixedWidthScrollView lock = showLock();
		View pad = lock.findViewById(R.id.number_locker);
		for (int i = 0; i < 4; i++)
			tapKeys(pad, "2460");
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_style_layout).getVisibility());
		lock.findViewById(R.id.backup_password_button).performClick();
		((EditText) lock.findViewById(R.id.password_entry)).setText("ab12");
		lock.findViewById(R.id.positive_button).performClick();
		idle(100);
		assertNull(manager.lockView);
		// A user who forgot the passcode is asked for a new one.
		Intent reset = shadowOf(app).getNextStartedActivity();
		while (reset != null && !LockNumberPasswordActivity.class.getName().equals(reset.getComponent().getClassName()))
			reset = shadowOf(app).getNextStartedActivity();
		assertNotNull(reset);
	}

	@Test
	public void securityAnswerUnlocksAfterFailedPatterns() throws Exception {
		patternSaved();
		new PrefsStore(app).setUnlockQuestion("rex");
		new PrefsStore(app).setUnlockPosition(2);

		FixedWidthScrollView lock = showLock();
		failFourTimes((LockPatternView) lock.findViewById(R.id.pattern_locker));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_question_layout).getVisibility());
		assertEquals(app.getResources().getStringArray(R.array.confirm_questions)[1],
				((TextView) lock.findViewById(R.id.question_text)).getText().toString());
		lock.findViewById(R.id.security_forget_button).performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.password_security_layout).getVisibility());

		EditText answer = (EditText) lock.findViewById(R.id.password_security_entry);
		answer.setText("cat");
		lock.findViewById(R.id.security_ok_button).performClick();
		idle(100);
		assertNotNull(manager.lockView);

		answer.setText("rex");
		lock.findViewById(R.id.security_ok_button).performClick();
		idle(100);
		assertNull(manager.lockView);
	}

	@Test
	public void googleAccountUnlocksAfterFailedPatterns() throws Exception {
		patternSaved();
		shadowOf(AccountManager.get(app)).addAuthenticator("com.google");
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		// The translucent activity that the lock starts with carries the account check.
		Robolectric.buildActivity(DismissActivity.class).setup();

		FixedWidthScrollView lock = showLock();
		failFourTimes((LockPatternView) lock.findViewById(R.id.pattern_locker));
		View google = lock.findViewById(R.id.google_text);
		assertEquals(View.VISIBLE, google.getVisibility());
		google.performClick();
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			idle(300);
		}
		assertNull(manager.lockView);
	}

	@Test
	public void failedGoogleAccountCheckShowsTheLockAgain() throws Exception {
		patternSaved();
		// No authenticator answers for the account, so the check fails.
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		// The account's sign-in screen is in front while the check runs.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo("com.google.android.gms", 1, new String[] {"com.google.android.gms"})));
		Robolectric.buildActivity(DismissActivity.class).setup();

		FixedWidthScrollView lock = showLock();
		failFourTimes((LockPatternView) lock.findViewById(R.id.pattern_locker));
		lock.findViewById(R.id.google_text).performClick();
		idle(1000);

		assertNotNull(manager.lockView);
	}
}
