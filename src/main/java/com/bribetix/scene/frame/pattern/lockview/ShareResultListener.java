package com.bribetix.scene.frame.pattern.lockview;

/**
 * Reports the share channel result or a dismissal.
 */
public interface ShareResultListener {
	public void onResult(String channel);

	public void onDismissed();
}
