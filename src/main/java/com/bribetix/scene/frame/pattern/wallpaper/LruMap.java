/*
 * A LinkedHashMap that keeps at most 15 entries and drops the eldest after an insert reaches 16.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
	LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry entry) {
		if (size() > 15) {
			return true;
		}
		return false;
	}
}
