/*
 * Callback that hands over a bitmap together with an integer id.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.graphics.Bitmap;

public interface BitmapListener {
	void onBitmapReady(int id, Bitmap bitmap);
}
