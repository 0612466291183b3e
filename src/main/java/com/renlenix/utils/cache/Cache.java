package com.renlenix.utils.cache;

/**
 * Contract shared by the caches here. get returns null for a missing key, so a stored null could
 * not be told apart from an absent key.
 */
public interface Cache<K, V> {

    /**
     * Stores a value in the cache.
     *
     * @return true if the value was put, false otherwise.
     */
    public boolean put(K key, V value);

    /**
     * Retrieves a value from the cache.
     *
     * @return the value corresponding to key or null
     */
    public V get(K key);

    /**
     * Remove a value from cache.
     *
     * @return true if the value was removed, false otherwise.
     */
    public boolean remove(K key);

    /**
     * Removes all the elements in the cache.
     */
    public void clear();
}
