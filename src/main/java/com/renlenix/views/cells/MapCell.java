/*
 * Shows a location in one of three mutually exclusive states: a loading spinner, a map image, or
 * the address as text. Each showX method makes one child view VISIBLE and the other two INVISIBLE,
 * and can cross-fade them with the fade-in and fade-out animations. The constructor starts the
 * cell in the map state. A tap on any of the three child views is forwarded to the single
 * MapCellListener.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class MapCell extends FrameLayout {

    public interface MapCellListener {
        void onMapClick();
    }

    private ProgressBar progressBar;
    private ImageView mapImageView;
    private TextView addressView;
    /**
     * The bitmap last given to setMapImage, returned by getMapImage. The ImageView shows the same
     * bitmap.
     */
    private Bitmap mapImage;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private com.renlenix.views.cells.MapCell.MapCellListener mapCellListener;

    public MapCell(Context context) {
        this(context, null);
    }

    public MapCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_map, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mapImageView = (ImageView) findViewById(R.id.mapImageView);
        addressView = (TextView) findViewById(R.id.addressTextView);
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        // One handler is shared by all three views, so a tap reaches onMapClick whichever state is
        // showing. The tap is skipped while no listener is set.
        OnClickListener mapClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapCellListener != null) {
                    mapCellListener.onMapClick();
                }
            }
        };
        addressView.setOnClickListener(mapClickListener);
        mapImageView.setOnClickListener(mapClickListener);
        progressBar.setOnClickListener(mapClickListener);

        showMap();
    }

    public void showAddress() {
        showAddress(false);
    }

    /**
     * Hidden views are set INVISIBLE rather than GONE, so they keep their space and switching
     * states does not resize the cell. Visibility changes first and the animations only fade that
     * change. With animate false the switch is immediate.
     */
    public void showAddress(boolean animate) {
        progressBar.setVisibility(INVISIBLE);
        mapImageView.setVisibility(INVISIBLE);
        addressView.setVisibility(VISIBLE);
        if (animate) {
            progressBar.startAnimation(fadeOutAnimation);
            mapImageView.startAnimation(fadeOutAnimation);
            addressView.startAnimation(fadeInAnimation);
        }
    }

    public void showMap(boolean animate) {
        progressBar.setVisibility(INVISIBLE);
        mapImageView.setVisibility(VISIBLE);
        addressView.setVisibility(INVISIBLE);
        if (animate) {
            progressBar.startAnimation(fadeOutAnimation);
            mapImageView.startAnimation(fadeInAnimation);
            addressView.startAnimation(fadeOutAnimation);
        }
    }

    public void showMap() {
        showMap(false);
    }

    public void showProgress() {
        showProgress(false);
    }

    /**
     * Follows the same pattern as showAddress, with the spinner as the visible view.
     */
    public void showProgress(boolean animate) {
        progressBar.setVisibility(VISIBLE);
        mapImageView.setVisibility(INVISIBLE);
        addressView.setVisibility(INVISIBLE);
        if (animate) {
            progressBar.startAnimation(fadeInAnimation);
            mapImageView.startAnimation(fadeOutAnimation);
            addressView.startAnimation(fadeOutAnimation);
        }
    }

    public Bitmap getMapImage() {
        return mapImage;
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    public void setMapCellListener(com.renlenix.views.cells.MapCell.MapCellListener mapCellListener) {
        this.mapCellListener = mapCellListener;
    }

    /**
     * The bitmap is stored and displayed, but the current state is not changed. Call showMap to
     * reveal it.
     */
    public void setMapImage(Bitmap mapImage) {
        this.mapImage = mapImage;
        mapImageView.setImageBitmap(mapImage);
    }
}
