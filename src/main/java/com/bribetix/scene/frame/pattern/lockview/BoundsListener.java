package com.bribetix.scene.frame.pattern.lockview;

/**
 * A callback that reports a cell's index and the left, top, width and height of its bitmap.
 */
public interface BoundsListener {
	void onBoundsChanged(int index, int left, int top, int width, int height);
}
