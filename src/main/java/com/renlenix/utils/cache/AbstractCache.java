package com.renlenix.utils.cache;

/**
 * Base for caches with a removal hook. The default onEntryRemoved does nothing, so subclasses
 * override it only when they need it.
 */
public abstract class AbstractCache<K, V> implements Cache<K, V> {

    /**
     * Called when an entry is removed from the cache.
     *
     * @param evicted <code>true</code> if the entry is being removed to make space.
     * @param key     key of the removed entry.
     * @param value   value of the removed entry
     */
    protected void onEntryRemoved(boolean evicted, K key, V value) {

    }
}
