package com.renlenix.spotbroslib.volley;

import android.util.LruCache;

import java.util.Set;

/**
 * An LruCache whose entries are weighed by sizeOf (BitmapCache: kilobytes) that can also list
 * the keys it holds, so entries can be dropped by a part of their key.
 */
public class SizedLruCache<K, V> extends LruCache<K, V> {

    public SizedLruCache(int maxSize) {
        super(maxSize);
    }

    /** The keys present now, least recently used first; a copy, safe to iterate while removing. */
    public Set<K> keys() {
        return snapshot().keySet();
    }
}
