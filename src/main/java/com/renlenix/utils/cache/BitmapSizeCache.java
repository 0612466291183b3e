package com.renlenix.utils.cache;

import android.graphics.Bitmap;

/**
 * Special implementation of the {@link SizeLimitedCache} for Bitmaps, measured by their byte count.
 */
public class BitmapSizeCache<K> extends SizeLimitedCache<K, Bitmap> {
    /**
     * Creates a Bitmap cache with the given size.
     *
     * @param maxSize maximum size of the cache (in bytes)
     */
    public BitmapSizeCache(long maxSize) {
        super(maxSize);
    }
    @Override
    public long sizeOf(Bitmap value) {
        // Row stride times height, e.g. 400 bytes per row and 300 rows count as 120000 bytes.
        return value.getRowBytes() * value.getHeight();
    }
}
