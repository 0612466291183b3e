/*
 * Main-thread-initialised singleton whose only job is clearMemory, which empties the shared
 * BitmapCache and asks for garbage collection; getInstance returns null until initialize has run.
 */
package com.renlenix.base;

import android.os.Looper;

public class CacheManager {

    private static CacheManager instance = null;

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static void initialize() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("This class must be initialized in the UI thread");
        }
        instance = new CacheManager();
    }

    public void clearMemory() {
        BitmapCache.getInstance().clearCache();

        System.gc();
    }
}
