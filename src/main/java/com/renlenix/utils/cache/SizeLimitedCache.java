package com.renlenix.utils.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * A cache with a maximum size: if the addition of an element would cause the cache to exceed the
 * maximum size, the cache makes enough space to allow for the new element.
 * By default the cache uses a FIFO policy to decide what elements to remove.
 */
public abstract class SizeLimitedCache<K, V> extends AbstractCache<K, V> {

    /**
     * Enumerates the various removal strategies used by the cache.
     */
    public enum EvictionOrder {
        /**
         * FIFO removal strategy
         */
        FIFO,

        /*
         * LIFO removal strategy
         */
        LIFO
    }

    /**
     * entries and keyQueue must always hold the same keys, each key once in keyQueue in insertion
     * order. currentSize must equal the sum of sizeOf over entries.
     */
    private HashMap<K, V> entries;
    private long maxSize, currentSize;
    private EvictionOrder order;
    private LinkedList<K> keyQueue;

    /**
     * Creates a cache with the given size.
     *
     * @param maxSize maximum size of the cache (in bytes)
     */
    public SizeLimitedCache(long maxSize) {
        this(maxSize, EvictionOrder.FIFO);
    }


    /**
     * Creates a cache with the given size.
     *
     * @param maxSize  maximum size of the cache (in bytes)
     * @param strategy strategy for removing the elements from the cache
     */
    public SizeLimitedCache(long maxSize, EvictionOrder strategy) {
        // Zero or negative limits are rejected, so maxSize is always at least 1.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The cache size must be positive");
        }
        if (strategy == null) {
            throw new IllegalArgumentException("null order");
        }
        this.maxSize = maxSize;
        this.entries = new HashMap<K, V>();
        this.order = strategy;
        this.keyQueue = new LinkedList<K>();
    }
    /**
     * Returns the size of a certain object. This is needed to keep the size of the cache under
     * the maximum size.
     *
     * @param obj object to be measured
     * @return size of the object (in bytes)
     */
    public abstract long sizeOf(V obj);

    /**
     * Ensures the cache stays within the maxSize limit.
     */
    private void trimToMaxSize(K key, V value) {
        // Evicts until back within the limit. An element larger than maxSize evicts everything,
        // itself included.
        while (currentSize > maxSize) {
            evictOne(true);
        }
    }

    /**
     * Performs a single eviction.
     */
    private void evictOne(boolean explicitRemoval) {
        V value = null;
        K key = null;
        // FIFO takes the oldest key at the head of keyQueue, LIFO the newest at the tail. Both
        // throw NoSuchElementException on an empty queue.
        switch (order) {
            case FIFO:
                key = keyQueue.getFirst();
                value = entries.remove(key);
                keyQueue.removeFirst();
                break;

            case LIFO:
                key = keyQueue.getLast();
                value = entries.remove(keyQueue.getLast());
                keyQueue.removeLast();
                break;

            default:
                // unsupported strategies are not supported
                break;
        }
        // Subtracted after removal so currentSize keeps matching the remaining entries.
        currentSize -= sizeOf(value);
        onEntryRemoved(explicitRemoval, key, value);
    }


    /**
     * Forces the deletion of the indicated size from the cache.
     *
     * @param size size to remove
     */
    public void trimBy(long size) {
        // Nothing happens for a zero size or an empty cache. Otherwise it evicts until at least
        // size bytes are gone or the cache is empty, and it may overshoot: trimming 100 with
        // 80-byte entries removes 160. A negative size still evicts one entry.
        if (size != 0 && entries.size() != 0) {
            long currentTrim = 0;
            do {
                long oldSize = currentSize;
                evictOne(false);
                currentTrim += (oldSize - currentSize);
            } while (currentTrim < size && entries.size() != 0);
        }
    }

    /**
     * Clears the cache.
     */
    @Override
    public void clear() {
        // Iterates over a copy because remove() changes entries during the loop. Each removal
        // reaches onEntryRemoved.
        for (K key : new HashSet<>(this.entries.keySet())) {
            remove(key);
        }
        entries.clear();
        keyQueue.clear();
        currentSize = 0;
    }

    /**
     * Returns the maximum size for this cache.
     *
     * @return maximum size (in byte)
     */
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public V get(K key) {
        if (key == null) {
            throw new IllegalArgumentException("null key");
        }
        return entries.get(key);
    }

    @Override
    public boolean put(K key, V value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException("null key or value");
        }
        // Replacing an existing key keeps its place in keyQueue, so eviction order follows first
        // insertion, not the latest update.
        V old = entries.put(key, value);
        if (old == null) {
            // new element
            keyQueue.add(key);
        } else {
            // old element to replace
            currentSize -= sizeOf(old);
            onEntryRemoved(false, key, old);
        }
        currentSize += sizeOf(value);
        trimToMaxSize(key, value);
        // True only for a replacement. The new value may already have been evicted by the trim
        // above.
        return old != null;
    }

    @Override
    public boolean remove(K key) {
        if (key == null) {
            throw new IllegalArgumentException("null key");
        }

        V old = entries.remove(key);
        if (old != null) {
            // LinkedList.remove scans keyQueue linearly.
            keyQueue.remove(key);
            currentSize -= sizeOf(old);
        }
        onEntryRemoved(false, key, old);
        return old != null;
    }
}
