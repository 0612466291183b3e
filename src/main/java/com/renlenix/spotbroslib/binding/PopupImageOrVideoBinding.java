/*
 * Binds the popup_image_or_video layout: a LinearLayout root with two required LinearLayout
 * children, llImageImbox and llVideo. inflate creates the tree and hands it to bind, which looks
 * up both children and either returns the binding or throws, naming the first one not found.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class PopupImageOrVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llImageImbox;

    @NonNull
    public final LinearLayout llVideo;

    private PopupImageOrVideoBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout llImageImbox, @NonNull LinearLayout llVideo) {
        this.rootView = rootView;
        this.llImageImbox = llImageImbox;
        this.llVideo = llVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupImageOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false so bind receives the new root rather than the parent. If
     * attachToParent is true, parent must be non-null for addView.
     */
    @NonNull
    public static PopupImageOrVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_image_or_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up llImageImbox before llVideo. When both are absent, only llImageImbox's id reaches
     * the exception message, because the first break already leaves the block.
     */
    @NonNull
    public static PopupImageOrVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.llImageImbox;
            LinearLayout llImageImbox = rootView.findViewById(id);
            if (llImageImbox == null) {
                break missingId;
            }

            id = R.id.llVideo;
            LinearLayout llVideo = rootView.findViewById(id);
            if (llVideo == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast runs only after both children have been
            // found.
            return new PopupImageOrVideoBinding((LinearLayout) rootView, llImageImbox, llVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
