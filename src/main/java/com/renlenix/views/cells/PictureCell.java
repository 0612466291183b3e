/*
 * Shows one picture loaded from a URL, a no-preview label as a fallback, and a more-details
 * button. The constructor connects the picture and the more-details button to the two
 * PictureCellListener callbacks, and each is skipped while no listener is set. loadPicture passes
 * the URL and an optional load listener to ImageLoader. showNoPreview swaps the picture for the
 * label.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.http.TextFormat;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ImageLoader;

public class PictureCell extends FrameLayout {

    public interface PictureCellListener {
        void onPictureClick();
        void onMoreDetailsClick();
    }

    private ImageView pictureImageView;
    private ImageView moreDetailsImageView;
    private TextView  noPreviewTextView;
    private com.renlenix.views.cells.PictureCell.PictureCellListener pictureCellListener;

    public PictureCell(Context context) {
        this(context, null);
    }

    public PictureCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_picture, this, true);

        pictureImageView = findViewById(R.id.pictureImageView);
        noPreviewTextView = findViewById(R.id.noPreviewAvailableTextView);
        moreDetailsImageView = findViewById(R.id.moreDetailsPicture);

        pictureImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pictureCellListener != null) {
                    pictureCellListener.onPictureClick();
                }
            }
        });

        // Calls handleMoreDetailsClick, which applies the same null check as the picture handler.
        moreDetailsImageView.setOnClickListener(e->{
            handleMoreDetailsClick(e);
        });
    }

    private void handleMoreDetailsClick(View view) {
        if (pictureCellListener != null) {
            pictureCellListener.onMoreDetailsClick();
        }
    }

    /**
     * A null or empty URL loads nothing and leaves whatever image the view already holds.
     * glideHrefListener is passed straight to ImageLoader, with the picture view as the target.
     */
    public void loadPicture(String urlPicture, ImageLoader.GlideListener glideHrefListener) {
        if (!TextFormat.isNullOrEmpty(urlPicture)) {
            ImageLoader.loadImage(urlPicture, null, false, getContext(), pictureImageView, null, glideHrefListener);
        }
    }

    public void showNoPreview() {
        // GONE frees the picture's space for the label. No method here makes the picture visible
        // again.
        pictureImageView.setVisibility(GONE);
        noPreviewTextView.setVisibility(VISIBLE);
    }

    public void setPictureCellListener(com.renlenix.views.cells.PictureCell.PictureCellListener pictureCellListener) {
        this.pictureCellListener = pictureCellListener;
    }

    /**
     * Shows or hides the more-details button. It uses GONE, so the button takes no space while
     * hidden.
     */
    public void setVisibilityAddToCollection(boolean visible) {
        if (visible) {
            moreDetailsImageView.setVisibility(VISIBLE);
        } else {
            moreDetailsImageView.setVisibility(GONE);
        }
    }
}
