/*
 * Shows either a duration label or a progress bar in one inflated cell. The two show methods swap
 * which of the pair is visible, and construction starts on the duration.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class AudioCell extends FrameLayout {

    private TextView durationText;
    private ProgressBar progressBar;

    public AudioCell(Context context) {

        this(context, null);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so switching states does not
     * change the cell's size.
     */
    public void showDuration() {

        durationText.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    public void showProgress() {

        durationText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setDuration(String duration) {

        durationText.setText(duration);
    }

    public AudioCell(Context context,
                     AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public AudioCell(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this view puts the layout's contents inside the cell, which is what lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.sbmail_editor_cell_audio, this, true);

        durationText = (TextView)findViewById(R.id.durationTextView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        showDuration();
    }
}
