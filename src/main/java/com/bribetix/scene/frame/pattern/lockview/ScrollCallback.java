package com.bribetix.scene.frame.pattern.lockview;

public interface ScrollCallback {
	/**
	 * Reports a page and the pixel offset of the scroll.
	 */
	public void onPageScrolled(int page, int pixelOffset);

	public void onPageSelected(int page);

	public void onPageScrollEnded(int page, int offset);
}
