package com.renlenix.utils.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Glide needs clearMemory on the main thread and clearDiskCache off it. Both run asynchronously
 * and may finish in either order.
 */
public class GlideCacheManager {

    public static final String DELETED_DOCUMENT_IMAGE_URL =
            "https://assets.example/images/attachments/deleted_document.png";

    /**
     * Clears the memory and disk cache for glide images downloaded previously.
     */
    public static void clearGlideCache(Context context) {
        // This method must be called on the main thread.
        UiThreadUtil.runOnUiThread(() ->
                Glide.get(context).clearMemory()
        );
        // This method must be called on a background thread.
        new Thread(() ->
                Glide.get(context).clearDiskCache()
        ).start();
    }
}
