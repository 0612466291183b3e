/*
 * Shows an audio attachment cell with a cover image and a more-options button that can anchor a
 * popup menu. Taps on that button go to an AudioCellListener. Registering a listener calls it back
 * straight away with this cell, before any tap.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlenix.spotbroslib.R;

public class AudioCellView extends FrameLayout implements View.OnClickListener {

    private ImageView coverImage;
    private View moreOptionsButton;
    /**
     * The menu is supplied from outside and only anchored and dismissed here; this view never
     * shows it.
     */
    private androidx.appcompat.view.menu.MenuPopupHelper popupMenu;
    private AudioCellListener listener;

    public AudioCellView(Context context) {
        this(context, null);
    }

    public AudioCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void notifyListener() {
        // Called only from setAudioCellListener, straight after the new listener is stored.
        listener.onCellAttached(this);
    }

    public AudioCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FrameLayout.inflate(context, R.layout.sbmail_viewer_cell_audio, this);
        // The whole cell and its more-options button share this view as click listener, but
        // onClick reacts only to the button's id, so taps elsewhere on the cell do nothing.
        setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.coverImageView);
        moreOptionsButton = findViewById(R.id.moreOptionsButton);
        moreOptionsButton.setOnClickListener(this);
    }

    public AudioCellView setCoverBitmap(Bitmap coverBitmap) {
        coverImage.setImageBitmap(coverBitmap);
        return this;
    }

    /**
     * The helper is anchored to the more-options button as soon as it is set, so it must not be
     * null.
     */
    public AudioCellView setPopupMenu(androidx.appcompat.view.menu.MenuPopupHelper popupMenu) {
        this.popupMenu = popupMenu;
        popupMenu.setAnchorView(moreOptionsButton);
        return this;
    }

    public void dismissPopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.moreOptionsButton == v.getId()) {
            // A tap with no listener registered is ignored.
            if (listener != null) listener.onMoreOptionsClick();
        }
    }

    public void setAudioCellListener(AudioCellListener listener) {
        this.listener = listener;
        // The new listener is told at once that the cell exists, even if it was just replaced by
        // another listener.
        notifyListener();
    }

    public interface AudioCellListener {
        void onMoreOptionsClick();

        void onCellAttached(AudioCellView audioCellView);
    }
}
