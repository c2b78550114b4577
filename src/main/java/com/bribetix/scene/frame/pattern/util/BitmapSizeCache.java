package com.bribetix.scene.frame.pattern.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * Bitmap cache whose entries are measured in kilobytes.
 */
class BitmapSizeCache extends LruCache {

    /**
     * maxSize is in kilobytes, matching the units sizeOfBitmap returns.
     */
    BitmapSizeCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    @SuppressLint("NewApi")
    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 a reused bitmap can hold more memory than its pixels need, so the
            // allocation size is charged to the cache; dividing by 1024 rounds down.
            return bitmap.getAllocationByteCount() / 1024;
        } else {
            return bitmap.getByteCount() / 1024;
        }
    }
}
