/*
 * Callbacks for a slide gesture: start, progress updates, then end.
 */
package com.bribetix.scene.frame.pattern.lockview;

public interface SlideListener {
	public void onSlideProgress(float progress);

	public void onSlideStart();

	public void onSlideEnd();
}
