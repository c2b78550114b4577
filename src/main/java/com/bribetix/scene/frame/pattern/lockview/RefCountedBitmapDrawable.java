/*
 * Recycles its bitmap once it has been marked in use at least once and both the fixed count and
 * the use count have dropped to zero or below.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RefCountedBitmapDrawable extends BitmapDrawable {
	private int fixedCount;
	private int refCount;
	private boolean dirty;

	public void setInUse(boolean isInUse) {
		synchronized (this) {
			if (isInUse) {
				refCount++;
				dirty = true;
			} else {
				refCount--;
			}
		}

		// Runs after the counter lock is released; recycleIfUnused takes the lock again itself.
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		if (fixedCount <= 0 && refCount <= 0 && dirty) {
			if (isBitmapValid()) {
				getBitmap().recycle();
			}
		}
	}

	private synchronized boolean isBitmapValid() {
		Bitmap b = getBitmap();
		return b != null && !b.isRecycled();
	}
}
