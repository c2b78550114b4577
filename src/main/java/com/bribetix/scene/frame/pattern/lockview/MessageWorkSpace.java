/*
 * Keeps a newest-first list of notification entries and shows them across two paged containers,
 * with at most three entries on the first page. addMessage and removeMessage update the list and
 * its key map. splitIntoPages then refills both page lists, and the listener is told the new count
 * and the current page height. Closing an entry in either container removes it, and opening one
 * sends a broadcast limited to this package. While the current page has an open entry, paging
 * swipes are not intercepted.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageWorkSpace extends PagedScrollLayout implements OnMessageOpenCloseListener {
	
	/**
	 * Maps each entry's extra key to the entry first stored under it, so a repeated key updates
	 * that row in place instead of adding a second one.
	 */
	private HashMap itemMap = new HashMap();
	/**
	 * All entries, newest at index 0; both page lists are rebuilt from this list.
	 */
	private ArrayList messageItems;
	/**
	 * These are the same list objects handed to the containers in init; splitIntoPages clears and
	 * refills them rather than replacing them.
	 */
	private ArrayList firstPageItems;
	private ArrayList secondPageItems;
	private MessageItemContainer firstPage;
	private MessageItemContainer secondPage;
	private OnMessageChangedListener changedListener;
	
	public MessageWorkSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init() {
		messageItems = new ArrayList();
		firstPageItems = new ArrayList();
		secondPageItems = new ArrayList();
		
		firstPage = new MessageItemContainer(context);
		firstPage.setMessages(firstPageItems);
		firstPage.updateItems();
		addView(firstPage);
		
		secondPage = new MessageItemContainer(context);
		secondPage.setMessages(secondPageItems);
		secondPage.updateItems();
		addView(secondPage);
		
		// Both containers report opens and closes back here, which routes them to the broadcast
		// and to removeMessage.
		firstPage.setOnMessageOpenOrClose(this);
		secondPage.setOnMessageOpenOrClose(this);
	}
	
	public void setOnMessageChangedListener(OnMessageChangedListener listener) {
		changedListener = listener;
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean canInterceptEvent = false;

        // currentPage, pageCount, layoutHeight and context are inherited from PagedScrollLayout.
        // Any page other than 0 or 1 falls through to the default interception.
        if (currentPage == 0) {
    		if (!firstPage.hasOpenItem()) {
    			canInterceptEvent = super.onInterceptTouchEvent(ev);
    		}
    	} else if (currentPage == 1) {
    		if (!secondPage.hasOpenItem()) {
    			canInterceptEvent = super.onInterceptTouchEvent(ev);
    		}
    	} else {
    		canInterceptEvent = super.onInterceptTouchEvent(ev);
    	}
    	
        return canInterceptEvent;
    }
	
	public synchronized void addMessage(NotificationInfo info) {
		// A known key keeps the stored object: its fields are overwritten with the new data and it
		// moves to the front, so itemMap still points at it.
		if (itemMap.containsKey(info.extra)) {
			for (int i = 0; i < messageItems.size(); i++) {
				NotificationInfo item = (NotificationInfo)messageItems.get(i);
				if (item.extra.equals(info.extra)) {
					messageItems.remove(i);
					item.copyFrom(info);
					messageItems.add(0, item);
				}
			}
		} else {
			itemMap.put(info.extra, info);
			messageItems.add(0, info);
		}
		
		// The pages are rebuilt before notifying so that the reported height reflects the new
		// layout.
		splitIntoPages();
		notifyMessageAdded();
	}
	
	/**
	 * Reached only through onMessageClose; an unknown key is ignored and sends no notification.
	 */
	private synchronized void removeMessage(NotificationInfo info) {
		if (itemMap.containsKey(info.extra)) {
			for (int i = 0; i < messageItems.size(); i++) {
				NotificationInfo item = (NotificationInfo)messageItems.get(i);
				if (item.extra.equals(info.extra)) {
					messageItems.remove(i);
					itemMap.remove(info.extra);
					
					splitIntoPages();
					notifyMessageRemoved();
				}
			}
		}
	}
	
	// The first page holds up to three messages, the rest go to the second page
	private void splitIntoPages() {
		firstPageItems.clear();
		secondPageItems.clear();
		
		// Example: five entries put indices 0 to 2 on page one and 3 to 4 on page two. With zero
		// entries neither branch runs, so pageCount keeps its previous value while both pages are
		// emptied.
		if (messageItems.size() > 3) {
			pageCount = 2;
			copyItems(messageItems, firstPageItems, 0, 3);
			copyItems(messageItems, secondPageItems, 3, messageItems.size());
		} else if (messageItems.size() > 0) {
			pageCount = 1;
			copyItems(messageItems, firstPageItems, 0, messageItems.size());
			
			// Dropping to one page while the second is showing would leave an empty page on
			// screen, so the view scrolls back to the first.
			if (currentPage == 1) {
				scrollToPage(0);
			}
		}
		firstPage.updateItems();
		secondPage.updateItems();
	}
	
	/**
	 * Copies the half-open range from start to end minus one, appending to targetItems without
	 * clearing it.
	 */
	public void copyItems(ArrayList srcItems, ArrayList targetItems, int start, int end) {
		for (int i = start; i < end; i++) {
			targetItems.add(srcItems.get(i));
		}
	}
	
	private void sendItemClickBroadcast(NotificationInfo info) {
		String number = "";
		// The content is sent only for this action; counts 3 and 4 then override it with fixed
		// tags whatever the action.
		if ("com.android.phone".equals(info.action)) {
			number = info.content;
		}
		if (info.count == 3) {
			number = "SELECT_RECOMMEND_SOLO_ADS";
		} else if (info.count == 4) {
			number = "SELECT_RECOMMEND_ADS";
		}
		
		Intent intent = new Intent("ACTION_MESSAGE_ITEM_CILICK_PATTERN");
		// Limiting the intent to this package means only receivers in the same app get the
		// broadcast.
		intent.setPackage(context.getPackageName());
		intent.putExtra("EXTRA_PKGNAME", info.action);
		intent.putExtra("EXTRA_NUMBER", number);
		context.sendBroadcast(intent);
	}
	
	private void notifyMessageRemoved() {
		if (changedListener != null) {
			changedListener.onMessageRemoved(messageItems.size(), getCurPageHeight());
		}
	}
	
	private void notifyMessageAdded() {
		if (changedListener != null) {
			changedListener.onMessageAdded(messageItems.size(), getCurPageHeight());
		}
	}
	
	@Override 
	public void onMessageOpen(NotificationInfo info) {
		sendItemClickBroadcast(info);
	}
	
	@Override 
	public void onMessageClose(NotificationInfo info) {
		removeMessage(info);
	}
	
	@Override
	public void onPageChanged(int page) {
		if (changedListener != null){
			changedListener.onPageChanged(getCurPageHeight());
		}
	}
	
	private int getCurPageHeight() {
		int height = 0;
		if (currentPage == 0) {
			// Each row is a third of layoutHeight, divided as integers first: with layoutHeight
			// 600 and two entries, the height is 400. Any page other than 0 uses the second page's
			// count.
			height = firstPageItems.size()*(layoutHeight/3);
		} else {
			height = secondPageItems.size()*(layoutHeight/3);
		}
		
		return height;
	}
	
}
