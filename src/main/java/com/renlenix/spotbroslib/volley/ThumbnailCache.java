/*
 * Keeps one lazily created thumbnail cache: an 8 MB DiskCache in the "thumbs" folder of the app
 * cache dir backs a started Volley queue, and a BitmapCache memory layer sits in front of it
 * inside the Volley ImageLoader handed to callers. It holds no user or URL logic; callers build
 * URLs and load through getImageLoader, and the synchronized methods clear or evict.
 */
package com.renlenix.spotbroslib.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import com.renlenix.utils.cache.CacheUtils;

import java.io.File;

@SuppressWarnings({"SuspiciousNameCombination", "WeakerAccess"})
public class ThumbnailCache {
    private static ThumbnailCache instance = null;

    
    private RequestQueue requestQueue;
    
    private ImageLoader imageLoader;
    private BitmapCache memoryCache;

    private DiskCache diskCache;
    
    private static final String thumbsDir = "thumbs";
    
    // 8 * 1024 * 1024 = 8,388,608 bytes, restored by resetCacheSize.
    private static final int maxCacheSize = (1024 * 1024) * 8;
    private static final float memoryFraction = (1F / 8F);

    private ThumbnailCache(Context context) {
        File cacheDir = getCacheDirectory(context);

        //disk cache
    	diskCache = new DiskCache(cacheDir, maxCacheSize);  //Cache folder on disk, with a maximum size

        SecureHttpStack stack = SecureHttpStack.createDefault();

        
    	requestQueue = new RequestQueue(diskCache, stack); //Network queue backed by the disk cache
        
        requestQueue.start(); //start thread
        
        //memory cache
        memoryCache = new BitmapCache(memoryFraction);
        imageLoader = new ImageLoader(requestQueue, memoryCache);
    }

    private static File getCacheDirectory(Context context) {
        File cacheDir = context.getCacheDir();
    	return new File(cacheDir, thumbsDir);
    }
    
    // The first context passed fixes the cache directory; later ones are ignored.
    public static ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    // Clears only the disk cache and sets its max size to zero until resetCacheSize runs.
    public synchronized void clearCache() {
        if(diskCache != null) {
            diskCache.clear();
            diskCache.setMaxSize(0);
        }
    }

    public synchronized void resetCacheSize() {
        if(diskCache != null) diskCache.setMaxSize(maxCacheSize);
    }
    
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
    
    public synchronized void clearAll() {
        if(memoryCache != null) memoryCache.clear();
        if(diskCache != null) diskCache.clear();
        if(requestQueue != null) requestQueue.getCache().clear();
    }

    // Hands the disk cache, the queue and the memory cache to CacheUtils.evictUrl for the given
    // URL.
    public synchronized void refreshUrl(@org.jetbrains.annotations.NotNull final String url) {
        CacheUtils.evictUrl(diskCache, requestQueue, memoryCache, url);
    }
}
