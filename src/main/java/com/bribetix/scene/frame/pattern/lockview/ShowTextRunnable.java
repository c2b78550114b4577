/*
 * Hides the view's hello text, and shows its calendar text when the PLUGIN_ONLY_TEXT setting,
 * defaulting to true, is on.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

class ShowTextRunnable implements Runnable {
	ShowTextRunnable(LockPluginCalendarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.helloText.setVisibility(View.INVISIBLE);
		if (view.settings.getBoolean("PLUGIN_ONLY_TEXT", true))
			view.calendarText.setVisibility(View.VISIBLE);
	}

	final LockPluginCalendarView view;
}
