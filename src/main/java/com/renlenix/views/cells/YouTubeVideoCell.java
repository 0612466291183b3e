/*
 * Shows a video thumbnail with a play button, built by inflating its layout directly into this
 * FrameLayout. Taps on the play button are forwarded to a listener, if one has been set.
 * setPreviewImageUrl loads the thumbnail through the shared thumbnail cache's image loader into
 * the image view. setInfoVisible shows or collapses the info container.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.net.http.TextFormat;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.ImageLoader;

public class YouTubeVideoCell extends FrameLayout {
    public static interface YouTubeVideoCellListener {
        void onPlayClick();
        void onCellClick(View view);
    }

    private ImageView thumbnailView;
    private View playButton;
    private YouTubeVideoCellListener listener;

    public YouTubeVideoCell(Context context) {
        this(context, null);
    }

    public YouTubeVideoCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubeVideoCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Passing this as root attaches the layout's children to this view, so the lookups below
        // can find them.
        inflate(context, R.layout.sbmail_viewer_cell_youtubevideo, this);

        thumbnailView = (ImageView) findViewById(R.id.pictureImageView_yt);
        playButton = findViewById(R.id.playButton);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener can be set after construction or never, so each click checks it at
                // that moment.
                if(listener != null) {
                    listener.onPlayClick();
                }
            }
        });
    }

    public void setInfoVisible(boolean visible) {
        View infoView = findViewById(R.id.infoContainer);
        // GONE collapses the info area so it takes no space when hidden.
        infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        // A null or empty URL loads nothing, so any image already in the thumbnail view stays
        // there.
        if(!TextFormat.isNullOrEmpty(previewImageUrl)) {
            ImageLoader.loadImage(previewImageUrl,
                    ThumbnailCache.getInstance(getContext()).getImageLoader(),
                    false,
                    getContext(),
                    thumbnailView,
                    null,
                    null);
        }
    }

    public void setYouTubeCellListener(YouTubeVideoCellListener listener) {
        // Replaces any earlier listener; passing null stops play clicks from being forwarded.
        this.listener = listener;
    }
}
