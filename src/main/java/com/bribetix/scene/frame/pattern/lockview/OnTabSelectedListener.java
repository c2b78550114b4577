package com.bribetix.scene.frame.pattern.lockview;

/**
 * Called when the tab for the page already shown is tapped again.
 */
public interface OnTabSelectedListener {
	void onTabSelected(int i);
}
