package com.bribetix.scene.frame.pattern.lockview;

class ItemScrollRunnable implements Runnable {
	final WheelView view;
	private final int position;

	ItemScrollRunnable(WheelView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		// Items are stacked at itemHeight intervals, so item n sits at scroll y n times
		// itemHeight.
		view.smoothScrollTo(0, position * view.itemHeight);
	}
}
