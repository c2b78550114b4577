package com.bribetix.scene.frame.pattern.lockview;

public interface OnMessageChangedListener {
	/**
	 * Reports the message count and the current page's height after a message is removed.
	 */
	public void onMessageRemoved(int count, int pageHeight);

	public void onPageChanged(int pageHeight);

	public void onMessageAdded(int count, int pageHeight);
}
