/*
 * Shows a video thumbnail with a play button, an information line, a download spinner with a
 * percentage, and a more-options button. The cell is its own click listener for both buttons and
 * dispatches by view id to the VideoCellListener. It does nothing while no listener is set. The
 * VideoPlayer is held in a static field, so calling setPlayer on one cell changes what getPlayer
 * returns on every cell.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.utils.ImageLoader;

public class VideoCell extends FrameLayout implements View.OnClickListener {

    public interface VideoCellListener {
        void onPlayClick(VideoCell videoCell);
        void onMoreOptionsClick(View view);
    }

    private VideoCellListener videoCellListener;

    private ImageView thumbnailImageView;
    private View playButton;
    private TextView informationView;
    private View downloadingProgressBar;
    private TextView percentView;
    private ImageView moreOptionsButton;

    // Shared by all video cells
    private static VideoPlayer player;

    public VideoCell(Context context) {
        this(context, null);
    }

    public VideoCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_video, this, true);
        thumbnailImageView = (ImageView) findViewById(R.id.thumbnailImageView);
        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(this);
        informationView = (TextView) findViewById(R.id.informationTextView);
        downloadingProgressBar = findViewById(R.id.downloadingProgressBar);
        percentView = (TextView) findViewById(R.id.percent);
        moreOptionsButton = findViewById(R.id.moreOptionsButton);
        moreOptionsButton.setOnClickListener(this);
    }

    /**
     * Uses the input method service from the application context. The keyboard is hidden only when
     * show is false and the input method is accepting text. Every other case, including show false
     * while no text is being accepted, requests the soft input for v.
     */
    public void setKeyboardVisible(View v, Boolean show) {

        InputMethodManager imm = (InputMethodManager) RenlenixApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!show && imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            imm.showSoftInput(v, 0);
        }
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    @Override
    public void onClick(View v) {
        if (videoCellListener == null) {
            return;
        }
        if (v.getId() == R.id.playButton) {
            videoCellListener.onPlayClick(this);
            // After the listener runs, the keyboard is hidden using the play button's window
            // token.
            setKeyboardVisible(playButton, false);

        } else if (v.getId() == R.id.moreOptionsButton) {
            videoCellListener.onMoreOptionsClick(v);
        }
    }

    /**
     * True shows the spinner and percentage and hides the play button. False does the reverse, so
     * the play button and the download progress swap places.
     */
    public void setDownloadingSpinnerVisibility(boolean visibility){
        downloadingProgressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        percentView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        playButton.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    public void setInformation(String information) {
        informationView.setText(information);
    }

    public void setPercentage(String percentage){
        percentView.setText(percentage);
    }

    public void setPlayer(VideoPlayer player) {
        VideoCell.player = player;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        // A null or empty URL leaves the current thumbnail in place.
        if (!TextFormat.isNullOrEmpty(thumbnailUrl)) {
            ImageLoader.loadImage(thumbnailUrl, null, false, getContext(), thumbnailImageView, null, null);
        }
    }

    public void setVideoCellListener(com.renlenix.views.cells.VideoCell.VideoCellListener videoCellListener) {
        this.videoCellListener = videoCellListener;
    }
}
