package com.bribetix.scene.frame.pattern.lockview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

// 标签布局监听器
class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TabPageIndicator indicator;

	TabLayoutListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		// Read before the listener is removed; if the tab layout has no children this is null and
		// the centered branch below would throw.
		View firstTab = indicator.tabLayout.getChildAt(0);
		// Below API 16 only the deprecated removeGlobalOnLayoutListener exists, so the call is
		// picked by version; removing keeps this setup to a single run.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			indicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		if (indicator.centered) {
			// Padding both sides by half the view width minus half the first tab width lets the
			// first tab sit centered, e.g. 480 wide with a 120 tab gives 180.
			int tabWidth = firstTab.getWidth() / 2;
			indicator.leftPadding = indicator.rightPadding = indicator.getWidth() / 2 - tabWidth;
		}
		indicator.setPadding(indicator.leftPadding, indicator.getPaddingTop(), indicator.rightPadding, indicator.getPaddingBottom());
		// Zero means no offset set yet; a nonzero value already set is kept.
		if (indicator.centerOffset == 0) {
			indicator.centerOffset = indicator.getWidth() / 2 - indicator.leftPadding;
		}
		indicator.currentPage = indicator.pager.getCurrentItem();
		indicator.positionOffset = 0f;
		indicator.scrollToTab(indicator.currentPage, 0);
		indicator.selectTab(indicator.currentPage);
	}

}
