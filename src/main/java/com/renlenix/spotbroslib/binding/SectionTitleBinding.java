/*
 * Binds the section_title_layout_fragment_view layout: a LinearLayout root holding a section icon
 * ImageView and a title TextView. Either inflate overload creates the root and hands it to bind,
 * which resolves both children or throws with the name of the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SectionTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconSection;

    @NonNull
    public final TextView titleTextView;

    private SectionTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSection,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.iconSection = iconSection;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The optional parent only lends layout params, and attaching is
        // done afterwards by addView when the flag is set.
        View root = inflater.inflate(R.layout.section_title_layout_fragment_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionTitleBinding bind(@NonNull View rootView) {
        int id;
        // The icon is looked up before the title. If both are missing, the message names
        // R.id.iconSection, and the title lookup is skipped.
        missingId: {
            id = R.id.iconSection;
            // findViewById also matches the root itself and returns the first hit in the tree, so
            // a duplicated id binds the first such view.
            ImageView iconSection = rootView.findViewById(id);
            if (iconSection == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // This line runs only when both children were found. The root must be a LinearLayout,
            // or the cast throws ClassCastException.
            return new SectionTitleBinding((LinearLayout) rootView, iconSection, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
