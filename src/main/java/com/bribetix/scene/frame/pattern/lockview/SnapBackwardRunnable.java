package com.bribetix.scene.frame.pattern.lockview;

class SnapBackwardRunnable implements Runnable {
	final SnapRunnable runner;
	private final int remainder;
	private final int steps;

	SnapBackwardRunnable(SnapRunnable runner, int remainder, int steps) {
		this.runner = runner;
		this.remainder = remainder;
		this.steps = steps;
	}

	@Override
	public void run() {
		// Scrolls back to the last full item boundary and selects that item.
		runner.view.smoothScrollTo(0, runner.view.lastScrollY - remainder);
		runner.view.currentItem = steps + runner.view.itemOffset;
		runner.view.notifyItemSelected();
	}

}
