/*
 * Delivers onSwipeSettled to a swipe item after its settle delay, carrying whether the item
 * settled open.
 */
package com.bribetix.scene.frame.pattern.lockview;

class SwipeStateRunnable implements Runnable {
    final SwipeItemLayout swipeItem;
	private final boolean open;

    SwipeStateRunnable(SwipeItemLayout item, boolean open) {
    	swipeItem = item;
    	this.open = open;
    }

    @Override
    public void run() {
    	swipeItem.onSwipeSettled(open);
    }
}
