package com.bribetix.scene.frame.pattern.lockview;

class SnapForwardRunnable implements Runnable {
	final SnapRunnable runner;
	private final int remainder;
	private final int steps;

	SnapForwardRunnable(SnapRunnable runner, int remainder, int steps) {
		this.runner = runner;
		this.remainder = remainder;
		this.steps = steps;
	}

	@Override
	public void run() {
		// Scrolls to the next item boundary, e.g. 130 minus 40 plus 60 gives 180.
		runner.view.smoothScrollTo(0, runner.view.lastScrollY - remainder + runner.view.itemHeight);
		runner.view.currentItem = steps + runner.view.itemOffset + 1;
		runner.view.notifyItemSelected();
	}

}
