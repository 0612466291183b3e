/*
 * Contract for a view showing a thumbnail image with a progress bar; STATE_IDLE and STATE_LOADING
 * share MediaStateBase's values, 0 and 1.
 */
package com.renlenix.utils.thumbnail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

public interface ThumbnailView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    public void setThumbnailImageDrawable(Drawable thumbnail);
    public ImageView getThumbnailImage();
    public ProgressBar getThumbnailProgressBar();
    public void setThumbnailLoaderState(int state);
}
