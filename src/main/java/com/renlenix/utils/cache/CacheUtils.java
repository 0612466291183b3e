package com.renlenix.utils.cache;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;

import com.renlenix.spotbroslib.volley.BitmapCache;
import com.renlenix.spotbroslib.volley.DiskCache;
import com.renlenix.spotbroslib.volley.KeyNormalizer;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Static helpers for wrapping caches and for evicting one url from several caches.
 */
public class CacheUtils {

    private CacheUtils() {
        // Cannot be instantiated
    }

    /**
     * Filters the keys of the memory cache, keeping only those that contain the given key.
     *
     * @param dataKeys    the data keys list
     * @param keyMemCache the key to look for inside each memory cache key
     * @return keys that contain keyMemCache
     */
    private static List<String> filterKeysContaining(@NonNull Set<String> dataKeys, String keyMemCache) {
        // Substring match: a url "a/img" also matches keys embedding "a/img2", so longer urls
        // sharing the prefix are removed too.
        return dataKeys.parallelStream()
                .filter(text -> text.contains(keyMemCache))
                .collect(Collectors.toList());
    }

    /**
     * Makes a cache synchronized. Each of the methods of the cache will be synchronized.
     *
     * @param originalCache original cache to make thread-safe
     * @return an instance of {@link Cache} that will delegate to the original cache its methods.
     */
    public static <K, V> Cache<K, V> synchronizedCache(Cache<K, V> originalCache) {
        // Every call on the wrapper holds one lock, so operations never interleave. This only
        // holds if the wrapped cache is not also used directly.
        return new SynchronizedCache<>(originalCache);
    }

    /**
     * Evicts the given url from the disk cache, from the request queue's cache and from the
     * memory cache. Any of them may be null to skip it.
     */
    public static void evictUrl(DiskCache diskCache, RequestQueue requestQueue, BitmapCache imageCache, String url) {
        // All three caches are looked up by the normalized url, not the raw one.
        String normalizedUrl = KeyNormalizer.normalize(url);
        // Disk keys are the normalized url prefixed with "0:".
        String originUrlDiskKey = "0:" + normalizedUrl;
        if (diskCache != null) {
            diskCache.remove(originUrlDiskKey);
        }
        if (requestQueue != null) {
            requestQueue.getCache().remove(originUrlDiskKey);
            requestQueue.getCache().invalidate(originUrlDiskKey, true);
        }
        if (imageCache != null) {
            // Several memory keys may embed the same url, so each matching key is removed.
            List<String> keysFound = filterKeysContaining(imageCache.keys(), normalizedUrl);
            for (String key : keysFound) {
                imageCache.removeMatchingKeys(key);
            }
        }
    }

    /**
     * Locks on a private object rather than on this, so outside code synchronizing on the wrapper
     * cannot block its operations.
     */
    private static class SynchronizedCache<K, V> implements Cache<K, V> {

        private Object lock = new Object();
        private Cache<K, V> delegate;

        public SynchronizedCache(Cache<K, V> originalCache) {
            this.delegate = originalCache;
        }

        @Override
        public void clear() {
            synchronized (lock) {
                delegate.clear();
            }
        }

        @Override
        public V get(K key) {
            synchronized (lock) {
                return delegate.get(key);
            }
        }

        @Override
        public boolean put(K key, V value) {
            synchronized (lock) {
                return delegate.put(key, value);
            }
        }

        @Override
        public boolean remove(K key) {
            synchronized (lock) {
                return delegate.remove(key);
            }
        }

    }
}
