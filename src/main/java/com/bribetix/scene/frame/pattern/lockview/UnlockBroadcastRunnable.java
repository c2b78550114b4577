/*
 * When run, sends a broadcast with the unlock action string through the sliding layer's
 * application context; the intent carries no extras.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Intent;

class UnlockBroadcastRunnable implements Runnable {
	final SlidingLayer layer;
	UnlockBroadcastRunnable(SlidingLayer slidingLayer) {
		layer = slidingLayer;
	}

	@Override
	public void run() {
		Intent unlockIntent = new Intent("ACTION_UNLOCK_PATTERN");
		layer.appContext.sendBroadcast(unlockIntent);
	}
};
