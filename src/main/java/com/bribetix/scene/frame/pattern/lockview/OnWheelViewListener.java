package com.bribetix.scene.frame.pattern.lockview;

public class OnWheelViewListener {

	/**
	 * Told the selected row (its index plus the blank rows) and its text; does nothing here.
	 */
	public void onSelected(int selectedIndex, String item) {
	}
}
