package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling strip of tabs for a ViewPager, one tab per page. A page title that is a resource id
 * in digits (WallpaperPagerAdapter) shows as that string, or as that drawable for icon tabs.
 */
public class TabPageIndicator extends HorizontalScrollView {
	LinearLayout tabLayout;
	ViewPager pager;
	ViewPager.OnPageChangeListener pageChangeListener;
	OnTabSelectedListener tabSelectedListener;
	int currentPage;
	float positionOffset;
	// 0 scrolls the strip by whole tabs; above 0 it follows the drag.
	int indicatorMode = 1;
	boolean centered;
	int leftPadding;
	int rightPadding;
	int centerOffset;
	private final AdapterObserver adapterObserver = new AdapterObserver(this);
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (12 * density);
		indicatorPaint.setColor(Color.WHITE);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager, int initialPage) {
		pager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		adapter.registerDataSetObserver(adapterObserver);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		updateTabs();
		viewPager.setCurrentItem(initialPage);
		currentPage = initialPage;
		selectTab(initialPage);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/** Rebuilds one tab per adapter page. */
	void updateTabs() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
		requestLayout();
	}

	private void addTab(int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextColor(Color.WHITE);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		String type = null;
		int resId = 0;
		try {
			resId = Integer.parseInt(String.valueOf(title));
			type = getResources().getResourceTypeName(resId);
		} catch (NumberFormatException | Resources.NotFoundException e) {
			// a plain title
		}
		if ("string".equals(type)) {
			tab.setText(resId);
		} else if ("drawable".equals(type) || "mipmap".equals(type)) {
			tab.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			tab.setContentDescription(getResources().getResourceEntryName(resId));
		} else {
			tab.setText(title);
		}
		tab.setOnClickListener(new TabClickListener(this, position));
		setTabUnselected(tab);
		tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}

	void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			if (i == position) {
				setTabSelected(tabLayout.getChildAt(i));
			} else {
				setTabUnselected(tabLayout.getChildAt(i));
			}
		}
	}

	void setTabSelected(View tab) {
		if (tab != null) {
			tab.setSelected(true);
			tab.setAlpha(1f);
		}
	}

	void setTabUnselected(View tab) {
		if (tab != null) {
			tab.setSelected(false);
			tab.setAlpha(0.5f);
		}
	}

	/** Scrolls so that the tab at position, moved on by offset pixels, sits in the middle. */
	void scrollToTab(int position, int offset) {
		View tab = tabLayout.getChildAt(position);
		if (tab == null) {
			return;
		}
		scrollTo(tab.getLeft() + offset + tab.getWidth() / 2 - centerOffset, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabLayout.getChildAt(currentPage);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabLayout.getChildAt(currentPage + 1);
		if (positionOffset > 0f && next != null) {
			left += (next.getLeft() - left) * positionOffset;
			right += (next.getRight() - right) * positionOffset;
		}
		int x = tabLayout.getLeft();
		canvas.drawRect(x + left, getHeight() - indicatorHeight, x + right, getHeight(), indicatorPaint);
	}
}
