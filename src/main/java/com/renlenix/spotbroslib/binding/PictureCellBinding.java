/*
 * Binds the sbmail_viewer_cell_picture layout, a FrameLayout root holding four ImageViews and one
 * TextView: the main picture, an attachment picture, a placeholder icon, a details image and a
 * no-preview text. The inflate overloads produce the root and delegate to bind, which resolves the
 * five children in a fixed order. Bind returns a binding only when every child exists, otherwise
 * it throws with the name of the first absent id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class PictureCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView moreDetailsPicture;

    @NonNull
    public final TextView noPreviewAvailableTextView;

    @NonNull
    public final ImageView pictureImageView;

    @NonNull
    public final ImageView pictureImageViewAttachment;

    @NonNull
    public final ImageView placeholderIcon;

    /**
     * The constructor is reached only from bind, so every field it stores is known non-null. The
     * binding holds references to the views and does not copy them.
     */
    private PictureCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView moreDetailsPicture,
            @NonNull TextView noPreviewAvailableTextView, @NonNull ImageView pictureImageView,
            @NonNull ImageView pictureImageViewAttachment, @NonNull ImageView placeholderIcon) {
        this.rootView = rootView;
        this.moreDetailsPicture = moreDetailsPicture;
        this.noPreviewAvailableTextView = noPreviewAvailableTextView;
        this.pictureImageView = pictureImageView;
        this.pictureImageViewAttachment = pictureImageViewAttachment;
        this.placeholderIcon = placeholderIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When the parent is non-null, passing it with attachToRoot false gives the root
        // parent-specific layout params while leaving it detached. The single-argument overload
        // passes null and gets neither.
        View root = inflater.inflate(R.layout.sbmail_viewer_cell_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureCellBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, on any break, it names the view that was not
        // found. For example, if pictureImageView is missing, the block exits with id equal to
        // R.id.pictureImageView and the two later lookups are skipped.
        missingId: {
            id = R.id.moreDetailsPicture;
            ImageView moreDetailsPicture = rootView.findViewById(id);
            if (moreDetailsPicture == null) {
                break missingId;
            }

            id = R.id.noPreviewAvailableTextView;
            TextView noPreviewAvailableTextView = rootView.findViewById(id);
            if (noPreviewAvailableTextView == null) {
                break missingId;
            }

            id = R.id.pictureImageView;
            ImageView pictureImageView = rootView.findViewById(id);
            if (pictureImageView == null) {
                break missingId;
            }

            id = R.id.pictureImageViewAttachment;
            ImageView pictureImageViewAttachment = rootView.findViewById(id);
            if (pictureImageViewAttachment == null) {
                break missingId;
            }

            id = R.id.placeholderIcon;
            ImageView placeholderIcon = rootView.findViewById(id);
            if (placeholderIcon == null) {
                break missingId;
            }

            // Every field is set at this point, and the cast fails with ClassCastException if the
            // root is not a FrameLayout.
            return new PictureCellBinding((FrameLayout) rootView, moreDetailsPicture,
                    noPreviewAvailableTextView, pictureImageView, pictureImageViewAttachment,
                    placeholderIcon);
        }
        // The exception type is NullPointerException, so callers catching other exception types
        // will not intercept a missing-view failure here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
