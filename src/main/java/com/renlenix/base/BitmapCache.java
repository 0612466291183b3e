/*
 * Process-wide in-memory bitmap cache keyed by hashed names, its byte budget a tenth of the app's
 * memory class. initialize must run on the main thread before getInstance returns anything. Reads
 * and writes go through cacheLock. Clearing posts a message to ClearHandler, which calls each
 * registered CacheClearListener on the main thread. The decode helpers load a bitmap from a file
 * within size bounds; on running out of memory they empty the cache and try once more. Key
 * builders for URLs and YouTube links and a heap report are also offered.
 */
package com.renlenix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.mime.MediaStorage;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.cache.BitmapSizeCache;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.youtube.YoutubeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BitmapCache implements Cache<String, Bitmap> {

    /**
     * With a 256 MB memory class this is 268,435,456 / 10 = 26,843,545 bytes after integer
     * division.
     */
    private long maxCacheSize;
    private BitmapSizeCache<String> lruCache;
    private ClearHandler clearHandler;
    private List<CacheClearListener> listeners;
    /**
     * Separate from cacheLock, so adding or removing listeners never waits on cache access.
     */
    private Object listenerLock;
    private Object cacheLock;
    private static final int defaultFlag = 0;
    public static final Double DEFAULT_SIZE_FACTOR = 25.0;

    /**
     * Null until initialize; written only on the main thread.
     */
    private static BitmapCache instance;

    private BitmapCache() {
        ActivityManager manager = (ActivityManager) RenlenixApplication.getAppContext().getSystemService(Activity.ACTIVITY_SERVICE);
        maxCacheSize = manager.getMemoryClass() * 1024 * 1024 / 10; // memory class is in MB, the cache size in bytes
        lruCache = new BitmapSizeCache<String>(maxCacheSize);
        // Built in the constructor, which initialize only allows on the main thread, so its
        // messages are handled there.
        clearHandler = new ClearHandler();
        listeners = new ArrayList<CacheClearListener>();
        listenerLock = new Object();
        cacheLock = new Object();
    }

    private void trimHalf() {
        DebugLogger.d("Cache cleared half");
        synchronized (cacheLock) {
            lruCache.trimBy(maxCacheSize / 2);
        }
        clearHandler.sendEmptyMessage(0);
    }

    private void notifyListeners() {
        // Listeners are only ever called on the main thread; ClearHandler is the path that ensures
        // this.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("This method must be called in the UI thread");
        }
        synchronized (listenerLock) {
            for (CacheClearListener currListener : listeners) {
                currListener.onCacheCleared();
            }
        }
    }

    public static String imageKey(String url) {
        // The same URL always yields the same key, so a later lookup finds the stored bitmap.
        return MediaStorage.getHashedName(url);
    }

    public static String youtubeKey(String url) {
        // Keys on the video id, so different URL forms that give the same id share one entry.
        String videoId = YoutubeUtils.videoIdFromUrl(url);
        return MediaStorage.getHashedName(videoId);
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    public static void initialize() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("This class must be initialized in the UI thread");
        }
        // A repeat call replaces the instance, dropping its bitmaps and registered listeners.
        instance = new BitmapCache();
    }

    public void addListener(CacheClearListener listener) {
        // Rejected here so notifyListeners never calls onCacheCleared on null.
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    @Override
    public void clear() {
        DebugLogger.d("Cache cleared");
        synchronized (cacheLock) {
            lruCache.clear();
        }
        // May be called from any thread; listeners hear of it later, when the main thread handles
        // message 0.
        System.gc();
        clearHandler.sendEmptyMessage(0);
    }

    // Retries once after clearing the cache when memory runs out
    public Bitmap decodeFile(String path, long minSize, long maxSize) {
        boolean memExcError = false;

        while (true) {
            try {
                // Only OutOfMemoryError is caught: the first clears the cache and loops once more,
                // the second returns null. Other exceptions reach the caller.
                return BitmapUtils.loadBitmapInRange(path, minSize, maxSize);
            } catch (OutOfMemoryError e) {
                if (!memExcError) {
                    memExcError = true;
                    clearCache();
                    continue;
                }
                return null;
            }
        }
    }

    // Retries once after clearing the cache when memory runs out
    public Bitmap decodeScaledFile(String path, long minSize, long maxSize, int imageWidth, int imageHeight) {
        boolean memExcError = false;

        while (true) {
            try {
                return BitmapUtils.loadBitmapInSizeRange(path, minSize, maxSize, imageWidth, imageHeight);
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                if (!memExcError) {
                    memExcError = true;
                    clearCache();
                    continue;
                }
                return null;
            }
        }
    }

    @Override
    public Bitmap get(String key) {
        // A null key returns null without taking the lock; put has no such check.
        if (key == null) {
            return null;
        }
        synchronized (cacheLock) {
            return lruCache.get(key);
        }
    }

    @Override
    public boolean put(String key, Bitmap data) {
        synchronized (cacheLock) {
            return lruCache.put(key, data);
        }
    }

    @Override
    public boolean remove(String key) {
        if (key == null) {
            return false;
        }
        synchronized (cacheLock) {
            return lruCache.remove(key);
        }
    }

    /**
     * Remove a listener.
     */
    public void removeListener(CacheClearListener listener) {
        synchronized (listenerLock) {
            listeners.remove(listener);
        }
    }

    @SuppressLint("HandlerLeak")
    private class ClearHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Matches the what value 0 sent by clear.
            if (msg.what == 0) {
                notifyListeners();
            }
        }
    }

    public interface CacheClearListener {
        void onCacheCleared();
    }

    /**
     * Returns the free share of the native heap as a percentage: 30 MB free of 120 MB gives 25.0.
     */
    public static double getHeapUsagePercent() {
        @SuppressLint("UseValueOf") Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / new Double(1048576.0);
        @SuppressLint("UseValueOf") Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        @SuppressLint("UseValueOf") Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        DebugLogger.d("debug. =================================");
        DebugLogger.d("debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
        // The Java heap figures are divided as longs first, so they print as whole megabytes.
        DebugLogger.d("debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");
        return (free / available) * 100;
    }

    public enum MediaType {
        IMAGE,
        AUDIO,
        VIDEO,
        YOUTUBE_VIDEO
    }

    /**
     * Same effect as clear; the decode helpers and CacheManager call it under this name.
     */
    public void clearCache() {
        clear();
    }
}
