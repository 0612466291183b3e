/*
 * A horizontal row for one video search result, showing a thumbnail, title, uploader, view count
 * and duration. The constructor inflates the layout into this LinearLayout, finds the child views,
 * sets the background and loads a fade-in animation once. Each setter shows its view when given a
 * value and hides it with INVISIBLE on null, which keeps the row's layout the same whatever data
 * is missing. Thumbnails can be shown with or without the fade.
 */
package com.renlenix.views.youtube;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

public class YouTubeResultCell extends LinearLayout {
    private ImageView thumbnailView;
    private TextView titleView;
    private TextView userView;
    private TextView viewsView;
    private TextView durationView;

    private Animation fadeInAnimation;

    public YouTubeResultCell(Context context) {
        this(context, null);
    }

    public YouTubeResultCell(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs to this one; there is no defStyle
        // overload.
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to root makes the layout's children direct children of this LinearLayout, so
        // orientation and background set below apply to them.
        inflater.inflate(R.layout.youtube_result_cell, this, true/*attach to root*/);

        thumbnailView = (ImageView) findViewById(R.id.thumbnailImageView);
        titleView = (TextView) findViewById(R.id.titleTextView);
        userView = (TextView) findViewById(R.id.userTextView);
        viewsView = (TextView) findViewById(R.id.numViewsTextView);
        durationView = (TextView) findViewById(R.id.durationTextView);

        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.sb_item_selector_with_shadow);

        // One Animation object is loaded once and reused for each fade on this cell.
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
    }

    /**
     * A null image hides the thumbnail and never animates. A non-null image fades in only when
     * animate is true; otherwise clearAnimation stops any fade still running from an earlier call.
     */
    public void showThumbnail(Bitmap image, boolean animate) {
        thumbnailView.setImageBitmap(image);
        if(image == null) {
            thumbnailView.setVisibility(INVISIBLE);
        } else {
            thumbnailView.setVisibility(VISIBLE);
        }

        if(animate && image != null) {
            thumbnailView.startAnimation(fadeInAnimation);
        } else {
            thumbnailView.clearAnimation();
        }
    }

    public void setDuration(Long durationMS) {
        if(durationMS == null) {
            // INVISIBLE keeps the old text, which stays hidden until a new duration is set.
            durationView.setVisibility(INVISIBLE);
        } else {
            durationView.setText(ViewUtils.formatDurationOptionalHours(durationMS.longValue(), false));
            durationView.setVisibility(VISIBLE);
        }
    }

    public void setNumViews(Long numViews) {
        if(numViews == null) {
            viewsView.setVisibility(INVISIBLE);
        } else {
            // intValue keeps only the low 32 bits, so counts above Integer.MAX_VALUE do not
            // convert correctly. The count is used both to pick the plural form and as the format
            // argument; for example, 1 selects the singular string and fills in 1.
            viewsView.setText(getContext().getResources().getQuantityString(R.plurals.num_views, numViews.intValue(), numViews.intValue()));
            viewsView.setVisibility(VISIBLE);
        }
    }

    public void setThumbnail(Bitmap bitmap) {
        // Always shows the image without the fade.
        showThumbnail(bitmap, false);
    }

    public void setTitle(String title) {
        if(title == null) {
            // The old title text is left in place and is only hidden.
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setUser(String user) {
        if(user == null) {
            // As with the title, a null user hides the old text instead of clearing it.
            userView.setVisibility(INVISIBLE);
        } else {
            userView.setText(user);
            userView.setVisibility(VISIBLE);
        }
    }
}
