package com.bribetix.scene.frame.pattern.lockview;

/**
 * Single callback invoked when an operation finishes.
 */
public interface CompletionCallback {
	void onComplete();
}
