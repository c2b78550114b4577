package com.bribetix.scene.frame.pattern.lockview;

public class ActionLogger {

	/**
	 * Does nothing; calls record nothing.
	 */
	public void track(int key, String targetId) {
	}
}
