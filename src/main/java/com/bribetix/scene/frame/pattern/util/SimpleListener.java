/*
 * Listener base class whose onShow and onHide callbacks do nothing unless overridden.
 */
package com.bribetix.scene.frame.pattern.util;

public class SimpleListener {
	public void onShow() {
	}

	public void onHide() {
	}
}
