package com.bribetix.scene.frame.pattern.lockview;

// Once scrolling has stopped, snaps the wheel to the nearest item
class SnapRunnable implements Runnable {
	final WheelView view;

	SnapRunnable(WheelView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Runs every scrollDelay ms; scrolling counts as stopped once the position matches the
		// previous sample.
		int top = view.getScrollY();
		int delta = view.lastScrollY - top;
		if (delta == 0) {
			// E.g. itemHeight 60 and lastScrollY 130 gives 2 steps and remainder 10, which snaps
			// backward to 120.
			int itemHeightRemainder = view.lastScrollY % view.itemHeight;
			int itemSteps = view.lastScrollY / view.itemHeight;
			if (itemHeightRemainder == 0) {
				view.currentItem = itemSteps + view.itemOffset;
				view.notifyItemSelected();
			} else {
				// More than half an item past a boundary rounds to the next item.
				if (itemHeightRemainder > view.itemHeight / 2) {
					view.post(new SnapForwardRunnable(this, itemHeightRemainder, itemSteps));
				} else {
					view.post(new SnapBackwardRunnable(this, itemHeightRemainder, itemSteps));
				}
			}
		} else {
			view.lastScrollY = view.getScrollY();
			view.postDelayed(view.scrollRunnable, view.scrollDelay);
		}
	}
}
