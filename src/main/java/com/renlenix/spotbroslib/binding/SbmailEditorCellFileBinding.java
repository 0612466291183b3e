/*
 * Binds the file cell of the mail editor: a LinearLayout root with a file name text view, a
 * progress bar and a thumbnail icon. inflate and inflateAttached create the cell and hand its root
 * to bind. bind resolves the three children by ID in that order and throws NullPointerException
 * naming the first one missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SbmailEditorCellFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filenameText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView thumbnailIcon;

    private SbmailEditorCellFileBinding(@NonNull LinearLayout rootView, @NonNull TextView filenameTextView,
                                        @NonNull ProgressBar progressBar, @NonNull ImageView thumbnailTypeIcon) {
        this.rootView = rootView;
        filenameText = filenameTextView;
        this.progressBar = progressBar;
        thumbnailIcon = thumbnailTypeIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SbmailEditorCellFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static SbmailEditorCellFileBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the cell root. When attachToParent is true the
        // cell is added to parent afterwards, so parent must not be null.
        View root = inflater.inflate(R.layout.sbmail_editor_cell_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbmailEditorCellFileBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each findViewById, so after a failed lookup it names the missing
        // view. With the text view and progress bar present but no icon, the message names
        // R.id.thumbnailTypeIcon.
        missingId: {
            id = R.id.filenameTextView;
            TextView filenameTextView = rootView.findViewById(id);
            if (filenameTextView != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = rootView.findViewById(id);
                if (progressBar != null) {
                    id = R.id.thumbnailTypeIcon;
                    ImageView thumbnailTypeIcon = rootView.findViewById(id);
                    if (thumbnailTypeIcon != null) {
                        // The root is cast only after all three lookups succeed, so a root that is
                        // not a LinearLayout surfaces as ClassCastException here rather than as a
                        // missing view.
                        return new SbmailEditorCellFileBinding((LinearLayout) rootView, filenameTextView, progressBar,
                                thumbnailTypeIcon);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
