package com.bribetix.scene.frame.pattern.lockstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.SquareLinearLayout;
import com.bribetix.scene.frame.pattern.lockview.TabPageIndicator;
import com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The style screens: the my-name style from the home screen's style button, the pattern image
 * picker, and the category tabs both rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleSelectTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void freshStyle() throws Exception {
		Field style = LockStyle.class.getDeclaredField("lockStyle");
		style.setAccessible(true);
		style.set(null, null);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the Apply worker thread run and its finishing step post back to the main thread. */
	private static void waitForFinish(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue("Apply did not finish the screen", activity.isFinishing());
	}

	/**
	 * Presses Apply on the style screen that `main` opened with `style`; in the pattern setup that
	 * Apply opens, draws `cells` twice and saves, or backs out when none are given. The home screen
	 * then gets the style screen's result.
	 */
	public static void apply(MainActivity main, ShadowActivity.IntentForResult style, LockMyNameStyleActivity styles,
			int... cells) throws InterruptedException {
		styles.findViewById(R.id.button_apply).performClick();
		waitForFinish(styles);
		assertEquals(Activity.RESULT_OK, shadowOf(styles).getResultCode());
		Intent setup = shadowOf(styles).getNextStartedActivityForResult().intent;
		assertEquals(LockPatternPasswordActivity.class.getName(), setup.getComponent().getClassName());
		LockPatternPasswordActivity patterns = Robolectric.buildActivity(LockPatternPasswordActivity.class, setup).setup().get();
		if (cells.length == 0) {
			patterns.onBackPressed();
		} else {
			PasswordSetupTest.drawPattern(patterns.patternView, cells);
			PasswordSetupTest.drawPattern(patterns.patternView, cells);
			patterns.findViewById(R.id.positive_button).performClick();
		}
		assertTrue(patterns.isFinishing());
		shadowOf(main).receiveResult(style.intent, Activity.RESULT_OK, shadowOf(styles).getResultIntent());
		idle(100);
	}

	/** Shows page `tab` through its tab and taps grid cell `cell` on it. */
	private static ShapeGridFragment pick(StyleSelectActivity activity, int tab, int cell) {
		TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator);
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		tabs.getChildAt(tab).performClick();
		idle(500);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(tab, pager.getCurrentItem());
		ShapeGridFragment page = (ShapeGridFragment) ((WallpaperPagerAdapter) pager.getAdapter()).getItem(tab);
		GridView grid = (GridView) page.getView().findViewById(R.id.number_shape);
		View item = grid.getAdapter().getView(cell, null, grid);
		item.findViewById(R.id.item_layout).performClick();
		return page;
	}

	private int savedColor(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in).getPixel(24, 24);
		}
	}

	@Test
	public void myNameStyleWithFontFromHomeIsSavedAndShownOnTheLockScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		main.findViewById(R.id.select_style).performClick();
		idle(100);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LockMyNameStyleActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);

		// The name and its font are held in the style snapshot that the home screen saves.
		LockStyle style = LockStyle.getInstance(app);
		style.myNameText = "Ann";
		style.myNameFont = 3;

		LockMyNameStyleActivity myName = Robolectric.buildActivity(LockMyNameStyleActivity.class, started.intent).setup().get();
		// Tab 1 is the christmas set; its fourth image is chosen.
		pick(myName, 1, 3);
		// The first lock with a password: the pattern is set, the security question skipped.
		apply(main, started, myName, 0, 4, 8);
		main.getSupportFragmentManager().executePendingTransactions();
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.cancel).performClick();

		BasedPreferences prefs = new BasedPreferences(app);
		assertEquals(1, prefs.getInt("UNLOCK_STYLE", 0));
		assertEquals(2, prefs.getInt("UNLOCK_PATTERN", 0));
		assertEquals("Ann", prefs.getString("MYNAME_TEXT", ""));
		assertEquals(3, prefs.getInt("MYNAME_FONT", 0));
		assertEquals(PatternResources.christmasNormalPatterns[3], prefs.getInt("PATTERN_STYLE_ID", 0));
		assertEquals(PatternResources.christmasPressedPatterns[3], prefs.getInt("PATTERN_STYLE_PRESSED_ID", 0));
		// The cell images the lock screen's pattern reads: normal and pressed christmas art.
		int normal = BitmapFactory.decodeResource(app.getResources(), PatternResources.christmasNormalPatterns[3]).getPixel(24, 24);
		int pressed = BitmapFactory.decodeResource(app.getResources(), PatternResources.christmasPressedPatterns[3]).getPixel(24, 24);
		assertEquals(normal, savedColor(LockerUtils.getPtInNormalPath(app)));
		assertEquals(pressed, savedColor(LockerUtils.getPtInPressedPath(app)));

		// The lock screen picked by the saved style writes the name in the chosen font.
		View lock = LayoutInflater.from(app).inflate(PatternResources.lockScreenLayoutIds[prefs.getInt("UNLOCK_STYLE", 0)], null);
		TextView name = (TextView) lock.findViewById(R.id.myname);
		assertNotNull(name.getTypeface());
		assertNotSame(Typeface.DEFAULT, name.getTypeface());
	}

	@Test
	public void patternPickerTabsMatchTheirCategoriesAndApplySavesTheChoice() throws Exception {
		LockPatternCategoryActivity picker = Robolectric.buildActivity(LockPatternCategoryActivity.class).setup().get();
		TabPageIndicator indicator = (TabPageIndicator) picker.findViewById(R.id.indicator);
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		// Tabs are drawable ids handed over as digits: each shows its category icon.
		String[] icons = { "pattern_animals", "pattern_cartoons", "pattern_fluorescent", "pattern_colorful",
				"pattern_lovely", "pattern_queen", "pattern_halloween", "pattern_christmas" };
		int[][] normal = { PatternResources.animalsNormalPatterns, PatternResources.cartoonsNormalPatterns,
				PatternResources.fluorescentNormalPatterns, PatternResources.colorfulNormalPatterns,
				PatternResources.lovelyNormalPatterns, PatternResources.queenNormalPatterns,
				PatternResources.halloweenNormalPatterns, PatternResources.christmasNormalPatterns };
		int[][] pressed = { PatternResources.animalsPressedPatterns, PatternResources.cartoonsPressedPatterns,
				PatternResources.fluorescentPressedPatterns, PatternResources.colorfulPressedPatterns,
				PatternResources.lovelyPressedPatterns, PatternResources.queenPressedPatterns,
				PatternResources.halloweenPressedPatterns, PatternResources.christmasPressedPatterns };
		assertEquals(icons.length, tabs.getChildCount());
		assertTrue(tabs.getChildAt(2).isSelected());
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], tabs.getChildAt(i).getContentDescription());
			// Every page shows the normal images and hands on the pressed twin of the tapped one.
			ShapeGridFragment page = pick(picker, i, 0);
			assertArrayEquals(icons[i], normal[i], page.patternIds);
			assertArrayEquals(icons[i], pressed[i], page.pressedIds);
			assertEquals(normal[i][0], picker.styleId);
			assertEquals(pressed[i][0], picker.pressedStyleId);
			assertTrue(tabs.getChildAt(i).isSelected());
		}

		pick(picker, 3, 5);
		picker.findViewById(R.id.button_apply).performClick();
		waitForFinish(picker);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		BasedPreferences prefs = new BasedPreferences(app);
		assertEquals(PatternResources.colorfulNormalPatterns[5], prefs.getInt("PATTERN_STYLE_ID", 0));
		assertEquals(PatternResources.colorfulPressedPatterns[5], prefs.getInt("PATTERN_STYLE_PRESSED_ID", 0));
		int normalColor = BitmapFactory.decodeResource(app.getResources(), PatternResources.colorfulNormalPatterns[5]).getPixel(24, 24);
		assertEquals(normalColor, savedColor(LockerUtils.getPtInNormalPath(app)));
	}

	@Test
	public void patternPreviewMeasuresItsPaddingAndASquareCellBuiltInCodeMeasures() {
		LockPatternCategoryActivity picker = Robolectric.buildActivity(LockPatternCategoryActivity.class).setup().get();
		pick(picker, 0, 0);
		View preview = picker.patternDemo;
		preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = preview.getMeasuredWidth(), height = preview.getMeasuredHeight();
		assertTrue(width > 0);
		// Padding around the grid adds to its size, so the last row and column are not cut off.
		preview.setPadding(10, 20, 10, 20);
		preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(width + 20, preview.getMeasuredWidth());
		assertEquals(height + 40, preview.getMeasuredHeight());

		SquareLinearLayout cell = new SquareLinearLayout(picker);
		cell.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(ScreenConfig.getInstance().screenWidth / 3 - 2, cell.getMeasuredHeight());
	}
}
