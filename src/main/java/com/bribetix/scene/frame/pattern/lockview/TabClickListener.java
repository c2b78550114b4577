package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;
	private final int position;

	TabClickListener(TabPageIndicator indicator, int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Tapping another tab unselects the old one and lets the page change listener select the
		// new one; tapping the current tab only notifies the listener.
		if (indicator.pager.getCurrentItem() != position) {
			View oldSelectedTab = indicator.tabLayout.getChildAt(indicator.pager.getCurrentItem());
			indicator.setTabUnselected(oldSelectedTab);
			indicator.pager.setCurrentItem(position);
		} else {
			if (indicator.tabSelectedListener != null) {
				indicator.tabSelectedListener.onTabSelected(position);
			}
		}
	}

}
