package com.bribetix.scene.frame.pattern.lockstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.PasswordSettingActivity;
import com.bribetix.scene.frame.pattern.activity.UnlockQuestionDialogFragment;
import com.bribetix.scene.frame.pattern.lockview.Cell;
import com.bribetix.scene.frame.pattern.lockview.OnPatternListener;
import com.bribetix.scene.frame.pattern.lockview.PatternView;
import com.bribetix.scene.frame.pattern.lockview.LockNumberDemo;
import com.bribetix.scene.frame.pattern.util.PatternResources;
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

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * Setting the number password and the pattern from the home screen's password button, the
 * security question asked afterwards, and the rules of both entry screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSetupTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void freshSingletons() throws Exception {
		// Each test has its own data dir; the store and the style snapshot are process-wide.
		Field observer = PasswordStore.class.getDeclaredField("keyObserver");
		observer.setAccessible(true);
		if (observer.get(null) != null)
			((android.os.FileObserver) observer.get(null)).stopWatching();
		PasswordStore.gestureKeyPath = null;
		Field style = LockStyle.class.getDeclaredField("lockStyle");
		style.setAccessible(true);
		style.set(null, null);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws through the given cells (row * 3 + column) with one finger. */
	public static void drawPattern(View view, int... cells) {
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		float cw = view.getWidth() / 3f, ch = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			x = (cells[i] % 3 + 0.5f) * cw;
			y = (cells[i] / 3 + 0.5f) * ch;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent up = MotionEvent.obtain(t, t + cells.length * 20, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	private static void typeDigits(LockNumberPasswordActivity activity, String digits) {
		for (char c : digits.toCharArray()) {
			activity.onKeyPressed(String.valueOf(c));
			activity.onReleased();
		}
	}

	private MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		return main;
	}

	private ShadowActivity.IntentForResult pressPasswordButton(MainActivity main) {
		main.findViewById(R.id.select_password).performClick();
		idle(100);
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
			if (started.requestCode == 2)
				return started;
		}
		throw new AssertionError("the password button opened no password screen");
	}

	@Test
	public void numberPasswordFromHomeIsSavedAndTheQuestionAskedAfter() {
		MainActivity main = home();
		ShadowActivity.IntentForResult started = pressPasswordButton(main);
		assertEquals(LockNumberPasswordActivity.class.getName(), started.intent.getComponent().getClassName());

		LockNumberPasswordActivity digits = Robolectric.buildActivity(LockNumberPasswordActivity.class, started.intent).setup().get();
		typeDigits(digits, "1357");
		idle(300);
		typeDigits(digits, "1357");
		digits.findViewById(R.id.positive_button).performClick();

		assertTrue(digits.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(digits).getResultCode());
		PasswordStore store = new PasswordStore(app);
		assertTrue(store.verifyPassword("1357"));
		assertFalse(store.verifyPassword("7531"));
		assertEquals(1, new BasedPreferences(app).getInt("UNLOCK_PASSWORD_STYLE_PAST", 0));

		// Back on the home screen the first password asks for the security question.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(digits).getResultIntent());
		main.getSupportFragmentManager().executePendingTransactions();
		UnlockQuestionDialogFragment fragment = (UnlockQuestionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
		Dialog dialog = fragment.getDialog();
		((EditText) dialog.findViewById(R.id.ed_q)).setText("rex");
		dialog.findViewById(R.id.save).performClick();
		idle(100);

		PrefsStore settingsStore = new PrefsStore(app);
		assertEquals("rex", settingsStore.getUnlockQuestion());
		// The wheel was not turned: the question shown (the first) is the one stored.
		assertEquals(1, settingsStore.getUnlockPosition());
		BasedPreferences prefs = new BasedPreferences(app);
		assertFalse(prefs.getBoolean("FIRST_UNLOCK_QUESTION", true));
		assertEquals(1, prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0));
		// The saved settings make the lock screen ask for the digits.
		assertEquals(1, prefs.getInt("UNLOCK_STYLE", 0));
		assertEquals(1, prefs.getInt("UNLOCK_PATTERN", 0));
	}

	/** Draws the pad once; returns the first key bitmap drawn and puts each text baseline in `ys`. */
	private static Bitmap drawPad(LockNumberDemo pad, final List<Float> ys) {
		final List<Bitmap> keys = new ArrayList<>();
		pad.draw(new Canvas(Bitmap.createBitmap(pad.getMeasuredWidth(), pad.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				keys.add(bitmap);
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				ys.add(y);
			}
		});
		return keys.get(0);
	}

	@Test
	public void numberPadDrawsTheStyleItIsGivenInsideItsPadding() {
		LockNumberPasswordActivity digits = Robolectric.buildActivity(LockNumberPasswordActivity.class).setup().get();
		LockNumberDemo pad = (LockNumberDemo) digits.findViewById(R.id.ldigit_locker);
		pad.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = pad.getMeasuredWidth(), height = pad.getMeasuredHeight();
		List<Float> saved = new ArrayList<>(), other = new ArrayList<>();
		drawPad(pad, saved);

		// Another style than the saved one (0), its bitmaps then let go: they come back in that style.
		pad.setStyle(2);
		pad.recycleBitmaps();
		Bitmap key = drawPad(pad, other);
		assertEquals(PatternResources.lockStyleNormalIcons[2], shadowOf(key).getCreatedFromResId());
		// Its digits sit 8 px lower in the keys than those of style 0.
		assertEquals(saved.get(0) + 8, other.get(0), 0.01);

		pad.setPadding(10, 20, 10, 20);
		pad.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(width + 20, pad.getMeasuredWidth());
		assertEquals(height + 40, pad.getMeasuredHeight());
	}

	@Test
	public void patternFromHomeIsDrawnTwiceAndSaved() {
		MainActivity main = home();
		// What the style screen's Apply leaves: the my-name lock with a pattern password.
		LockStyle style = LockStyle.getInstance(app);
		style.unlockStyle = 1;
		style.unlockPattern = 2;
		style.newPasswordStyle = 2;
		ShadowActivity.IntentForResult started = pressPasswordButton(main);
		assertEquals(LockPatternPasswordActivity.class.getName(), started.intent.getComponent().getClassName());

		LockPatternPasswordActivity patterns = Robolectric.buildActivity(LockPatternPasswordActivity.class, started.intent).setup().get();
		drawPattern(patterns.patternView, 0, 3, 6, 7, 8);
		drawPattern(patterns.patternView, 0, 3, 6, 7, 8);
		patterns.findViewById(R.id.positive_button).performClick();

		assertTrue(patterns.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(patterns).getResultCode());
		PasswordStore store = new PasswordStore(app);
		assertTrue(store.verifyGesture(PasswordStore.toPatternList(new String(new byte[] {0, 3, 6, 7, 8}))));
		assertFalse(store.verifyGesture(PasswordStore.toPatternList(new String(new byte[] {0, 1, 2, 5}))));
		assertEquals(2, new BasedPreferences(app).getInt("UNLOCK_PASSWORD_STYLE_PAST", 0));
		assertEquals(2, style.unlockPasswordStylePast);
	}

	@Test
	public void passwordSettingsKeepTheirSwitchesTheChosenQuestionAndOpenTheBackup() {
		PasswordSettingActivity settings = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
		settings.findViewById(R.id.pattern_line_switch).performClick();
		settings.findViewById(R.id.time_passcode_switch).performClick();
		BasedPreferences prefs = new BasedPreferences(app);
		assertFalse(prefs.getBoolean("PATTERN_LINE", true));
		assertTrue(prefs.getBoolean("TIME_PASSCODE", false));
		assertTrue(LockStyle.getInstance(app).timePasscode);

		settings.findViewById(R.id.set_backup).performClick();
		assertEquals(ChooseLockBackup.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.findViewById(R.id.set_question).performClick();
		settings.getSupportFragmentManager().executePendingTransactions();
		Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		idle(100);
		// Turning the wheel two questions down selects the third.
		ScrollView wheel = (ScrollView) dialog.findViewById(R.id.wheel_view_wv);
		int item = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getMeasuredHeight();
		wheel.scrollTo(0, 2 * item);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		wheel.dispatchTouchEvent(up);
		up.recycle();
		idle(200);
		((EditText) dialog.findViewById(R.id.ed_q)).setText("blue");
		dialog.findViewById(R.id.save).performClick();

		PrefsStore store = new PrefsStore(app);
		assertEquals(3, store.getUnlockPosition());
		assertEquals("blue", store.getUnlockQuestion());
		assertEquals(app.getResources().getStringArray(R.array.confirm_questions)[2],
				((android.widget.TextView) settings.findViewById(R.id.question_text)).getText().toString());
	}

	@Test
	public void patternConfirmationMustMatchTheFirstDrawing() {
		new BasedPreferences(app).putBoolean("verify_password", false);
		LockPatternPasswordActivity patterns = Robolectric.buildActivity(LockPatternPasswordActivity.class).setup().get();
		TextTip tip = new TextTip(patterns, R.id.pattern_tip);
		View ok = patterns.findViewById(R.id.positive_button);

		drawPattern(patterns.patternView, 0, 1, 2, 5);
		assertEquals(patterns.getString(R.string.draw_pattern_again), tip.text());
		drawPattern(patterns.patternView, 0, 1, 2);
		assertEquals(patterns.getString(R.string.draw_pattern_wrong), tip.text());
		assertFalse(ok.isShown());
		drawPattern(patterns.patternView, 0, 1, 2, 5);
		assertEquals(patterns.getString(R.string.draw_pattern_confirmed), tip.text());
		assertTrue(ok.isShown());
	}

	/** The pattern grid takes a drawn pattern; a straight jump over a cell takes the cell between. */
	@Test
	public void patternGridTakesTheCellsDrawnOverIt() {
		PatternView grid = new PatternView(app, null);
		final StringBuilder drawn = new StringBuilder();
		grid.setOnPatternListener(new OnPatternListener() {
			public void onPatternStart() {}
			public void onCellAdded(List pattern) {}
			public void onPatternCleared() {}
			public void onPatternComplete(List pattern) {
				for (Object cell : pattern)
					drawn.append(((Cell) cell).row * 3 + ((Cell) cell).column);
			}
		});

		drawPattern(grid, 0, 6, 8);

		assertEquals("03678", drawn.toString());
	}

	@Test
	public void storedPatternIsCheckedBeforeItCanBeChanged() {
		PasswordStore store = new PasswordStore(app);
		store.saveGesture(PasswordStore.toPatternList(new String(new byte[] {2, 4, 6})));
		BasedPreferences prefs = new BasedPreferences(app);
		prefs.putBoolean("verify_password", true);
		prefs.putBoolean("app_verify_password", true);
		LockStyle.getInstance(app).unlockStyle = 1;
		LockPatternPasswordActivity patterns = Robolectric.buildActivity(LockPatternPasswordActivity.class).setup().get();

		drawPattern(patterns.patternView, 0, 4, 8);
		idle(200);
		assertFalse(patterns.isFinishing());

		drawPattern(patterns.patternView, 2, 4, 6);
		// Right: the screen opens again in set mode for the new pattern.
		Intent next = shadowOf(patterns).getNextStartedActivity();
		assertEquals(LockPatternPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(prefs.getBoolean("verify_password", true));
	}

	@Test
	public void passcodeConfirmationMismatchKeepsTheFirstEntry() {
		new BasedPreferences(app).putBoolean("verify_password", false);
		LockNumberPasswordActivity digits = Robolectric.buildActivity(LockNumberPasswordActivity.class).setup().get();
		TextTip tip = new TextTip(digits, R.id.number_tip);

		typeDigits(digits, "2468");
		idle(300);
		typeDigits(digits, "24");
		digits.onKeyPressed("Cancel");
		typeDigits(digits, "469");
		assertEquals(digits.getString(R.string.draw_pattern_wrong), tip.text());
		typeDigits(digits, "2468");
		assertEquals(digits.getString(R.string.type_passcode_confirmed), tip.text());
	}

	@Test
	public void wrongPasscodeIsClearedAndTimePasscodeOpensWhenOn() {
		new PasswordStore(app).writePassword("1111", 0);
		BasedPreferences prefs = new BasedPreferences(app);
		prefs.putBoolean("verify_password", true);
		prefs.putBoolean("TIME_PASSCODE", true);
		LockNumberPasswordActivity digits = Robolectric.buildActivity(LockNumberPasswordActivity.class).setup().get();

		typeDigits(digits, "9999");
		idle(200);
		assertFalse(digits.isFinishing());
		assertEquals("", digits.passcode);

		String now = android.text.format.DateFormat.format(
				android.text.format.DateFormat.is24HourFormat(app) ? "kkmm" : "hhmm", java.util.Calendar.getInstance()).toString();
		typeDigits(digits, now);
		assertTrue(digits.isFinishing());
	}

	@Test
	public void backupPasswordTakesFourToTwelveCharactersAndAMatchingConfirmation() {
		ChooseLockBackup backup = Robolectric.buildActivity(ChooseLockBackup.class).setup().get();
		EditText entry = (EditText) backup.findViewById(R.id.password_entry);
		View next = backup.findViewById(R.id.positive_button);
		TextTip header = new TextTip(backup, R.id.headerText);

		entry.setText("abc");
		assertFalse(next.isEnabled());
		assertEquals(backup.getString(R.string.lockbackup_too_short, 4), header.text());
		// The keyboard's Next key keeps to the same limits as the button.
		entry.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals(backup.getString(R.string.lockbackup_too_short, 4), header.text());
		entry.setText("abcdefghijklm");
		assertFalse(next.isEnabled());
		assertEquals(backup.getString(R.string.lockbackup_too_long, 12), header.text());
		entry.setText("abcd");
		assertTrue(next.isEnabled());

		next.performClick();
		entry.setText("abce");
		next.performClick();
		assertEquals(backup.getString(R.string.lockbackup_confirm_passwords_dont_match), header.text());
		assertFalse(new File(app.getApplicationInfo().dataDir, "backup.key").exists());

		entry.setText("abcd");
		next.performClick();
		assertTrue(new PasswordStore(app).verifyBackup("abcd"));
		assertFalse(new PasswordStore(app).verifyBackup("abce"));
	}

	@Test
	public void keysAreStoredSaltedAndKeysStoredBeforeStillVerify() throws Exception {
		PasswordStore store = new PasswordStore(app);
		Path gesture = new File(app.getApplicationInfo().dataDir, "gesture.key").toPath();
		Path password = new File(app.getApplicationInfo().dataDir, "password.key").toPath();
		// Keys as written before salting: the SHA-1 of the cells, the hex SHA-1 and MD5 of the digits.
		byte[] cells = {0, 3, 6, 7, 8}, digits = "1357".getBytes();
		Files.write(gesture, MessageDigest.getInstance("SHA-1").digest(cells));
		Files.write(password, String.format("%040X%032X", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(digits)),
				new BigInteger(1, MessageDigest.getInstance("MD5").digest(digits))).getBytes());
		assertTrue(store.verifyGesture(PasswordStore.toPatternList(new String(cells))));
		assertTrue(store.verifyPassword("1357"));
		assertFalse(store.verifyPassword("7531"));

		// The same lock saved twice is stored differently each time, and replaces the older key whole.
		store.saveGesture(PasswordStore.toPatternList(new String(cells)));
		byte[] first = Files.readAllBytes(gesture);
		store.saveGesture(PasswordStore.toPatternList(new String(cells)));
		assertFalse(Arrays.equals(first, Files.readAllBytes(gesture)));
		assertTrue(store.verifyGesture(PasswordStore.toPatternList(new String(cells))));
		store.writePassword("2468", 0);
		first = Files.readAllBytes(password);
		store.writePassword("2468", 0);
		assertFalse(Arrays.equals(first, Files.readAllBytes(password)));
		assertTrue(store.verifyPassword("2468"));
		assertFalse(store.verifyPassword("1357"));
	}

	/** Reads the text of a tip view. */
	static class TextTip {
		private final android.widget.TextView view;

		TextTip(Activity activity, int id) {
			view = (android.widget.TextView) activity.findViewById(id);
		}

		String text() {
			return view.getText().toString();
		}
	}
}
