/*
 * Adapts the album picker's image loading to Glide. It loads a path or URL into an ImageView with
 * all disk caching on, and the AlbumFile overload forwards its path to the String overload.
 */
package com.renlenix.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlenix.application.RenlenixApplication;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class GlideImageLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }
    @Override
    public void load(ImageView imageView, String url) {
        // Uses the application context, so requests are not tied to an activity or fragment
        // lifecycle.
        Glide.with(RenlenixApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
