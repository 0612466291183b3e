/*
 * Pairs an image with a progress spinner, both inflated from a layout into this frame. It exposes
 * them to thumbnail loading code through the ThumbnailView interface, so a loader can set the
 * image and report its state.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.thumbnail.ThumbnailView;

public class ProgressImageView extends FrameLayout implements ThumbnailView {

    private ImageView thumbnailImage;
    private ProgressBar thumbnailProgressBar;

    public ProgressImageView(Context context) {
        this(context, null, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // Inflation attaches the layout's children to this frame, so the lookups below find the
        // image and the bar inside it.
        inflate(context, R.layout.progress_image_view, this);

        thumbnailImage = (ImageView) this.findViewById(R.id.imageView);
        thumbnailProgressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    }

    @Override
    public ImageView getThumbnailImage() {
        return thumbnailImage;
    }

    @Override
    public ProgressBar getThumbnailProgressBar() {
        return thumbnailProgressBar;
    }

    @Override
    public void setThumbnailImageDrawable(Drawable drawable) {
        thumbnailImage.setImageDrawable(drawable);
    }

    /**
     * State 0 shows the spinner and state 1 hides it without keeping its space; any other value
     * leaves the spinner as it is.
     */
    @Override
    public void setThumbnailLoaderState(int state) {
        switch (state) {
            case 0:
                thumbnailProgressBar.setVisibility(VISIBLE);
                break;
            case 1:
                thumbnailProgressBar.setVisibility(GONE);
                break;
        }
    }
}
