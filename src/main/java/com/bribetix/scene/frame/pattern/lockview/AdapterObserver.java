package com.bribetix.scene.frame.pattern.lockview;

import android.database.DataSetObserver;

/**
 * Rebuilds the tabs whenever the adapter data changes; the paused flag is stored but onChanged
 * does not read it.
 */
class AdapterObserver extends DataSetObserver {
	final TabPageIndicator indicator;
	private boolean paused = false;

	AdapterObserver(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onChanged() {
		indicator.updateTabs();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

}
