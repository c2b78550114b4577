/*
 * Keeps a row of indicator dots in step with a ViewPager. On each page selection it moves the
 * selected drawable from the previously highlighted dot to the container child at the new
 * position, then saves that position under a preference key. Only the selection callback does any
 * work; the scroll callbacks are empty.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;

/**
 * Highlights the indicator dot of the selected page and stores the page index.
 */

public class DotPageChangeListener implements ViewPager.OnPageChangeListener {
	private BasedPreferences prefs;
	private LinearLayout container;
	private RecyclingImageView selectedDot;

	public DotPageChangeListener(BasedPreferences prefs,
			LinearLayout container, RecyclingImageView selectedDot) {
		this.prefs = prefs;
		this.container = container;
		this.selectedDot = selectedDot;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Any exception is swallowed. The old dot may already have been reset by then, while
		// selectedDot and the stored index keep their previous values.
		try {
			if (selectedDot != null) {
				selectedDot.setBackgroundResource(R.drawable.dot_unselected);
			}
			
			RecyclingImageView dotSelected = (RecyclingImageView) container.getChildAt(position);
			dotSelected.setBackgroundResource(R.drawable.dot_selected);
			
			// Remembered so the next selection can unhighlight it.
			selectedDot = dotSelected;
			prefs.putInt("SCREEN_TOP_CONTENT_INDEX", position);
		} catch (Exception e) {
		}

		
	}
}
