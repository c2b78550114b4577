package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: itemOffset blank rows pad each end, the middle row is the
 * selection. After a touch ends, SnapRunnable waits for the scroll to stop and snaps to a row;
 * the listener then gets currentItem (the item's index plus itemOffset) and its text.
 */
public class WheelView extends ScrollView {
	int itemHeight;
	int lastScrollY;
	int currentItem;
	int itemOffset = 1;
	Runnable scrollRunnable;
	int scrollDelay = 50;
	int viewWidth;
	Paint dividerPaint;

	private LinearLayout itemsLayout;
	private List<String> items = new ArrayList<String>();
	private OnWheelViewListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemsLayout);
		scrollRunnable = new SnapRunnable(this);
		dividerPaint = new Paint();
		dividerPaint.setColor(0xFF83CDE6);
		dividerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setOffset(int offset) {
		this.itemOffset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < itemOffset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < itemOffset; i++) {
			items.add("");
		}
		itemsLayout.removeAllViews();
		for (String item : items) {
			itemsLayout.addView(createItemView(item));
		}
		refreshItemColors(getScrollY());
		requestLayout();
	}

	private TextView createItemView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		if (itemHeight == 0) {
			tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			itemHeight = tv.getMeasuredHeight();
		}
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (itemOffset * 2 + 1),
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemColors(t);
	}

	private void refreshItemColors(int scrollY) {
		if (itemHeight == 0) {
			return;
		}
		int middle = scrollY / itemHeight + itemOffset;
		if (scrollY % itemHeight > itemHeight / 2) {
			middle++;
		}
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			((TextView) itemsLayout.getChildAt(i)).setTextColor(i == middle ? 0xFF0288CE : Color.GRAY);
		}
	}

	/** Top and bottom of the selected row, in the view's own coordinates. */
	int[] getDividerPositions() {
		return new int[] { itemHeight * itemOffset, itemHeight * (itemOffset + 1) };
	}

	void notifyItemSelected() {
		if (listener != null && currentItem >= 0 && currentItem < items.size()) {
			listener.onSelected(currentItem, items.get(currentItem));
		}
	}

	/** Selects the item at this index of the list given to setItems. */
	public void setSeletion(int position) {
		currentItem = position + itemOffset;
		post(new ItemScrollRunnable(this, position));
		notifyItemSelected();
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			postDelayed(scrollRunnable, scrollDelay);
		}
		return super.onTouchEvent(ev);
	}
}
