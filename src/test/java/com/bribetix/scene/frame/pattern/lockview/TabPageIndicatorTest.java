package com.bribetix.scene.frame.pattern.lockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

	@Test
	public void stringTitlesShowAsTextAndTabsFollowThePager() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TabPageIndicator indicator = new TabPageIndicator(activity, null);
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		root.addView(indicator);
		root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
		activity.setContentView(root);
		ArrayList pages = new ArrayList();
		pages.add(new Fragment());
		pages.add(new Fragment());
		// The adapter hands its string ids over as digits.
		pager.setAdapter(new WallpaperPagerAdapter(activity.getSupportFragmentManager(), pages,
				new int[] { R.string.pattern_category_animals, R.string.pattern_category_queen }));
		indicator.setViewPager(pager, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals("Animals", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Queen", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
	}
}
