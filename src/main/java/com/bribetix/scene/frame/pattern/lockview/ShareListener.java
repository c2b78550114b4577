package com.bribetix.scene.frame.pattern.lockview;

/**
 * Receives the chosen share channel and package, or a cancellation.
 */
public interface ShareListener {
	public void onShare(String channel, String packageName);

	public void onShareCancelled();
}
