/*
 * Tracks the detail pager. Selecting a page records it and updates the nav buttons, and scrolling
 * marks the touch as a drag. Going idle re-arms a single auto-hide message that fires 3000 ms
 * later.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.support.v4.view.ViewPager;

class DetailPageListener implements ViewPager.OnPageChangeListener {

	final WallpaperDetailActivity activity;

	DetailPageListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.updateNavButtons(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Value 2 stops DetailTouchListener from toggling the controls when the finger lifts.
		activity.touchState = 2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			activity.handler.removeMessages(2);
			activity.handler.sendEmptyMessageDelayed(2, 3000);
		}
	}
}
