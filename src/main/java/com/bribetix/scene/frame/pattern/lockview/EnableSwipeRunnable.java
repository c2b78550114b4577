/*
 * Posted with a delay to mark a SwipeItemLayout ready again, which ends the lock that isIdle
 * reports.
 */
package com.bribetix.scene.frame.pattern.lockview;

class EnableSwipeRunnable implements Runnable {

    final SwipeItemLayout swipeItem;
    EnableSwipeRunnable(SwipeItemLayout item) {
    	swipeItem = item;
    }

    @Override
    public void run() {
    	swipeItem.ready = true;
    }
}
