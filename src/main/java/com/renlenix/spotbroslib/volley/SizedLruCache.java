package com.renlenix.spotbroslib.volley;

import android.util.LruCache;

import java.util.Set;

/**
 * LRU cache bounded by the sizes sizeOf gives its entries; BitmapCache measures them in kilobytes.
 */
public class SizedLruCache<K, V> extends LruCache<K, V> {

	public SizedLruCache(int maxSize) {
		super(maxSize);
	}

	// A copy of the keys, so entries may be removed while iterating over it.
	public Set<K> keys() {
		return snapshot().keySet();
	}

	public void clear() {
		evictAll();
	}
}
