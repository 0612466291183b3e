/*
 * Wraps the profile summary bar layout and gives typed references to its RelativeLayout root and
 * six child views. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing view to bind. Both paths end in bind, which looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find. The object holds only final
 * view references and no other state.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.AspectRatioImageView;
import com.vanniktech.emoji.EmojiTextView;

/**
 * A view binding implementation for views in the layout {@code edit_profile_summary_bar.xml}.
 */
public final class EditProfileSummaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EmojiTextView description;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final AspectRatioImageView imgProfilePic;

    @NonNull
    public final LinearLayout layoutBar;

    @NonNull
    public final EmojiTextView name;

    @NonNull
    public final View shadow;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found in the layout.
     */
    private EditProfileSummaryBinding(@NonNull RelativeLayout rootView,
                                      @NonNull EmojiTextView description, @NonNull ImageView imageView1,
                                      @NonNull AspectRatioImageView imgProfilePic,
                                      @NonNull LinearLayout layoutBar, @NonNull EmojiTextView name,
                                      @NonNull View shadow) {
        this.rootView = rootView;
        this.description = description;
        this.imageView1 = imageView1;
        this.imgProfilePic = imgProfilePic;
        this.layoutBar = layoutBar;
        this.name = name;
        this.shadow = shadow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the
        // layout's own root and not the parent; a given parent only supplies layout params. A true
        // attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.edit_profile_summary_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditProfileSummaryBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends each failed lookup to one shared error path, and id always
        // holds the last id tried. For example, if layout_bar is absent, the first three lookups
        // pass, id equals R.id.layout_bar at the break, and the exception reports that id's
        // resource name.
        missingId: {
            id = R.id.description;
            EmojiTextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.img_profile_pic;
            AspectRatioImageView imgProfilePic = rootView.findViewById(id);
            if (imgProfilePic == null) {
                break missingId;
            }

            id = R.id.layout_bar;
            LinearLayout layoutBar = rootView.findViewById(id);
            if (layoutBar == null) {
                break missingId;
            }

            id = R.id.name;
            EmojiTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = rootView.findViewById(id);
            if (shadow == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new EditProfileSummaryBinding((RelativeLayout) rootView, description, imageView1,
                    imgProfilePic, layoutBar, name, shadow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
