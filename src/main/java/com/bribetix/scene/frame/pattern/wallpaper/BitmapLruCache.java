/*
 * Caches bitmaps for Volley's ImageLoader in two levels: a byte-bounded LRU of strong references,
 * and a soft-reference map that receives whatever the LRU drops. Lookups that miss the LRU fall
 * back to the soft map and move surviving bitmaps back into the LRU.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapLruCache extends LruCache<String, Bitmap>
		implements
			ImageLoader.ImageCache {
	/**
	 * the maximum size of the lru cache,in byte (10M)
	 */
	static int MAX_SIZE = 10 * 1024 * 1024;
	private static LinkedHashMap softMap;
	private static BitmapLruCache instance = null;

	public static BitmapLruCache getInstance() {
		if (instance == null) {
			instance = new BitmapLruCache(MAX_SIZE);
			softMap = new LruMap(15, 0.75f, true);
		}
		return instance;
	}

	private BitmapLruCache(final int maxSize) {
		super(maxSize);
		init();
	}

	private void init() {
	}

	@Override
	protected int sizeOf(final String key, final Bitmap value) {
		// Size in bytes per bitmap: a 1080x1920 ARGB_8888 image gives 4320 x 1920 = 8,294,400, so
		// only one fits under MAX_SIZE.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected void entryRemoved(final boolean evicted, final String key,
			final Bitmap oldValue, final Bitmap newValue) {
		// Runs on eviction, removal or replacement, and the soft reference lets the garbage
		// collector reclaim the bitmap.
		if (oldValue != null) {
			softMap.put(key, new SoftReference(oldValue));
		}
	}

	@Override
	public Bitmap getBitmap(final String key) {
		Bitmap mem = get(key);
		if (mem == null) {
			synchronized (softMap) {
				SoftReference ref = (SoftReference) softMap.get(key);
				if (ref != null) {
					mem = (Bitmap) ref.get();
					if (mem != null) {
						put(key, mem);
						softMap.remove(key);
					} else {
						softMap.remove(key);
					}
				}
			}
		}
		return mem;
	}

	@Override
	public void putBitmap(final String url, final Bitmap bitmap) {
		put(url, bitmap);
	}

	public void clearCache() {
		softMap.clear();
	}
}
