/*
 * Shows up to three received notifications as screen-wide, swipeable rows inflated from a layout.
 * Callers hand in a list with setMessages and then call updateItems, which fills rows from the
 * head of the list and hides the rest; setMessages must come first, because updateItems reads the
 * list's size. Touch interception blocks multi-touch and any touch while a row is still locked
 * after a swipe. One open/close listener is shared by all three rows.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;

import java.util.ArrayList;

public class MessageItemContainer extends LinearLayout {
	private ScreenConfig config;
	
	/**
	 * The height of the message item view
	 */
	private int itemHeight;

	/**
	 * The number of received message
	 */
	private int messageCount;
	private MessageItemView firstItem;
	private MessageItemView secondItem;
	private MessageItemView thirdItem;
	
	/**
	 * Holds NotificationInfo entries cast on read; only the first three are ever shown, and the
	 * caller's list is stored by reference.
	 */
	private ArrayList messages;
	
	public MessageItemContainer(Context context) {
		this(context, null);
	}

	public MessageItemContainer(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public void setMessages(ArrayList messages) {
		this.messages = messages;
	}

	private void initViews(Context cxt) {
		LayoutInflater.from(cxt).inflate(R.layout.child_app_message, this, true);
		itemHeight = getResources().getDimensionPixelSize(
				R.dimen.message_item_height);
		config = ScreenConfig.getInstance();
		// A single params object, screen width by the dimension-resource height, is shared by all
		// three rows.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				config.screenWidth, itemHeight);

		firstItem = (MessageItemView) findViewById(R.id.first_message_layout);
		firstItem.setLayoutParams(rowParams);

		secondItem = (MessageItemView) findViewById(R.id.second_message_layout);
		secondItem.setLayoutParams(rowParams);
		secondItem.stopScroll();

		thirdItem = (MessageItemView) findViewById(R.id.third_message_layout);
		thirdItem.setLayoutParams(rowParams);
		thirdItem.stopScroll();


		firstItem.setClickable(true);
		secondItem.setClickable(true);
		thirdItem.setClickable(true);
	}

	// Multi-touch and touches while an item is still settling are consumed here.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true takes the gesture from every row. A row counts as idle from the end of
		// its swipe until its delayed ready flag is set again, which is the settle duration plus
		// 500 ms.
		if (event.getPointerCount() > 1 || firstItem.isIdle() || secondItem.isIdle() || thirdItem.isIdle())
			return true;

		return super.onInterceptTouchEvent(event);
	}

	public void setOnMessageOpenOrClose(OnMessageOpenCloseListener onMessageOpenOrClose) {
		firstItem.setOnMessageOpenOrClose(onMessageOpenOrClose);
		secondItem.setOnMessageOpenOrClose(onMessageOpenOrClose);
		thirdItem.setOnMessageOpenOrClose(onMessageOpenOrClose);
	}

	/**
	 * Reports a row being dragged right now, not one left open; the swiping flag clears when the
	 * finger lifts or the gesture is cancelled.
	 */
	public boolean hasOpenItem() {
		return firstItem.isSwiping() || secondItem.isSwiping() || thirdItem.isSwiping();
	}

	/**
	 * For example, five messages fill all three rows from indices 0 to 2 and ignore the rest,
	 * while one message shows the first row and hides the other two. INVISIBLE keeps hidden rows'
	 * space in the layout.
	 */
	public void updateItems() {
		this.messageCount = messages.size();

		if (messageCount == 0) {
			firstItem.setVisibility(View.INVISIBLE);

			secondItem.setVisibility(View.INVISIBLE);

			thirdItem.setVisibility(View.INVISIBLE);
		} else if (messageCount == 1) {
			this.setMessageFirst((NotificationInfo) messages.get(0));

			secondItem.setVisibility(View.INVISIBLE);

			thirdItem.setVisibility(View.INVISIBLE);
		} else if (messageCount == 2) {
			this.setMessageFirst((NotificationInfo) messages.get(0));

			this.setMessageSecond((NotificationInfo) messages.get(1));

			thirdItem.setVisibility(View.INVISIBLE);
		} else if (messageCount >= 3) {
			this.setMessageFirst((NotificationInfo) messages.get(0));

			this.setMessageSecond((NotificationInfo) messages.get(1));

			this.setMessageThird((NotificationInfo) messages.get(2));
		}
	}

	/**
	 * Each setter makes its row visible again, since an earlier, shorter list may have hidden it.
	 */
	public void setMessageFirst(NotificationInfo message) {
		firstItem.setMessage(message);
		firstItem.setVisibility(View.VISIBLE);
	}

	public void setMessageSecond(NotificationInfo message) {
		secondItem.setMessage(message);
		secondItem.setVisibility(View.VISIBLE);
	}

	public void setMessageThird(NotificationInfo message) {
		thirdItem.setMessage(message);
		thirdItem.setVisibility(View.VISIBLE);
	}
	
	
}
