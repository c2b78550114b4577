/*
 * Updates the edit controls when the wallpaper pager changes page. Page 0 hides the edit button
 * and sets its ripple alpha to 0; other pages show it with alpha 0x33.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.support.v4.view.ViewPager;
import android.view.View;

class WallpaperPageListener implements ViewPager.OnPageChangeListener {

	
	final WallpaperActivity activity;
	WallpaperPageListener(WallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Reads the pager's current item rather than the position argument.
		if (activity.pager.getCurrentItem() == 0) {
			activity.editLayout.setDefaultRippleAlpha(0);
			activity.editButton.setVisibility(View.INVISIBLE);
		} else {
			activity.editLayout.setDefaultRippleAlpha(0x33);
			activity.editButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
