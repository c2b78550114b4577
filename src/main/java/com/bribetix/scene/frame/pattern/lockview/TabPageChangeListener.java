package com.bribetix.scene.frame.pattern.lockview;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabPageIndicator indicator;

	TabPageChangeListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicator.currentPage = position;
		indicator.positionOffset = positionOffset;
		int offset = 0;
		// With indicatorMode 0 the strip scrolls by whole tabs; otherwise it follows the drag,
		// e.g. a 200 wide tab at offset 0.25 scrolls 50 more.
		if (indicator.indicatorMode > 0) {
			offset = (int) (indicator.tabLayout.getChildAt(position).getWidth() * positionOffset);
		}
		indicator.scrollToTab(position, offset);
		indicator.invalidate();
		if (indicator.pageChangeListener != null) {
			indicator.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// scrolling has come to rest
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			indicator.scrollToTab(indicator.pager.getCurrentItem(), 0);
		}
		View currentSelectedTab = indicator.tabLayout.getChildAt(indicator.pager.getCurrentItem());
		indicator.setTabSelected(currentSelectedTab);
		// Only the direct neighbours are unselected, since a settle can leave just the tabs one
		// step away marked; the checks keep the index within the page count.
		if (indicator.pager.getCurrentItem() - 1 >= 0) {
			View aboveTab = indicator.tabLayout.getChildAt(indicator.pager.getCurrentItem() - 1);
			indicator.setTabUnselected(aboveTab);
		}
		// The adapter getCount() is the page count, so this bounds the index at count minus one.
		if (indicator.pager.getCurrentItem() + 1 <= (indicator.pager.getAdapter().getCount()) - 1) {
			View lowerTab = indicator.tabLayout.getChildAt(indicator.pager.getCurrentItem() + 1);
			indicator.setTabUnselected(lowerTab);
		}
		if (indicator.pageChangeListener != null) {
			indicator.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		indicator.selectTab(position);
		if (indicator.pageChangeListener != null) {
			indicator.pageChangeListener.onPageSelected(position);
		}
	}

}
