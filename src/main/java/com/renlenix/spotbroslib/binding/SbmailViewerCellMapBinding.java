/*
 * Holds typed references to the sbmail_viewer_cell_map layout: a RelativeLayout root with a
 * TextView, an AspectRatioImageView and a ProgressBar. inflate creates the tree and hands its root
 * to bind, which looks up the three children by id in turn and throws, naming the first one that
 * is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.AspectRatioImageView;

public final class SbmailViewerCellMapBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final TextView addressTextView;

    /**
     * Typed as AspectRatioImageView, so the layout must declare that class under R.id.mapImageView
     * for the lookup in bind to assign.
     */
    @androidx.annotation.NonNull
    public final AspectRatioImageView mapImageView;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    private SbmailViewerCellMapBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull TextView addressTextView,
            @androidx.annotation.NonNull AspectRatioImageView mapImageView,
            @androidx.annotation.NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.mapImageView = mapImageView;
        this.progressBar = progressBar;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SbmailViewerCellMapBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SbmailViewerCellMapBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is bound, not parent, because attachToRoot is false here.
        View root = inflater.inflate(R.layout.sbmail_viewer_cell_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SbmailViewerCellMapBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each failed lookup breaks out of this block, and id then holds the missing view's id,
        // for example R.id.mapImageView if the image view is absent.
        missingId: {
            id = R.id.addressTextView;
            TextView addressTextView = rootView.findViewById(id);
            if (addressTextView == null) {
                break missingId;
            }
            id = R.id.mapImageView;
            AspectRatioImageView mapImageView = rootView.findViewById(id);
            if (mapImageView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all three children are found, so a
            // wrong root type surfaces as ClassCastException.
            return new SbmailViewerCellMapBinding((RelativeLayout) rootView, addressTextView, mapImageView,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child thus fails at bind time with its resource name, before any caller can
        // read a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
