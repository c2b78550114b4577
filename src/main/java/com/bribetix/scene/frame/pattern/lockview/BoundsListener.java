package com.bribetix.scene.frame.pattern.lockview;

/**
 * A callback that reports a rectangle as left, top, width, height and an int response.
 */
public interface BoundsListener {
	void onBoundsChanged(int left, int top, int width, int height, int response);
}
