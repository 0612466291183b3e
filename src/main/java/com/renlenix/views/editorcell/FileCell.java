/*
 * Shows a file name with a type icon, or a progress bar in their place, inside one inflated cell.
 * showFile and showProgress toggle all three views together. A new cell starts in the progress
 * state until showFile is called.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class FileCell extends FrameLayout {

    private TextView filenameText;

    private ImageView thumbnailIcon;

    private ProgressBar progressBar;

    public FileCell(Context context) {

        this(context, null);
    }

    public void showFile() {

        filenameText.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
        thumbnailIcon.setVisibility(VISIBLE);
    }

    /**
     * Name and icon are hidden with INVISIBLE, so the cell keeps their space while the progress
     * bar shows.
     */
    public void showProgress() {

        filenameText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        thumbnailIcon.setVisibility(INVISIBLE);
    }

    /**
     * Only sets the text; it becomes visible once showFile runs.
     */
    public void setFilename(String filename) {

        filenameText.setText(filename);
    }

    /**
     * Takes a drawable resource id and replaces the icon image; visibility is left to showFile and
     * showProgress.
     */
    public void setThumnailIcon(int iconId) {

        thumbnailIcon.setImageResource(iconId);
    }

    public FileCell(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public FileCell(Context context,
                    AttributeSet attrs,
                    int defStyle) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.sbmail_editor_cell_file, this, true);

        filenameText = (TextView)findViewById(R.id.filenameTextView);
        filenameText.setVisibility(VISIBLE);

        thumbnailIcon = (ImageView)findViewById(R.id.thumbnailTypeIcon);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        showProgress();
    }
}
