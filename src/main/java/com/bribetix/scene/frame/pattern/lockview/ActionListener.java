/*
 * Single no-argument callback for signalling that an action happened.
 */
package com.bribetix.scene.frame.pattern.lockview;

public interface ActionListener {
	public void onAction();
}
