/*
 * Binds the item_group_list layout, a RelativeLayout row with a separator, a delete image, a group
 * picture and two EmojiTextViews for name and description. inflate creates the tree and hands it
 * to bind. bind checks each required child by ID and either returns the binding or throws
 * NullPointerException naming the first missing ID. Each inflate call yields a fresh binding over
 * its own views.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemGroupListBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final View bottomSeparator;
    /**
     * Not looked up by ID: bind stores the root view here, so this is the same object as
     * getRoot().
     */
    @androidx.annotation.NonNull
    public final RelativeLayout containerItem;
    @androidx.annotation.NonNull
    public final ImageView crossDeleteImage;
    @androidx.annotation.NonNull
    public final EmojiTextView descriptionText;
    @androidx.annotation.NonNull
    public final ImageView groupPictureImage;
    @androidx.annotation.NonNull
    public final EmojiTextView nameText;
    /**
     * The constructor maps the layout ID names to shorter fields, for example crossDelete to
     * crossDeleteImage and nameTextView to nameText.
     */
    private ItemGroupListBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                 @androidx.annotation.NonNull View bottomSeparatorView,
                                 @androidx.annotation.NonNull RelativeLayout containerItem,
                                 @androidx.annotation.NonNull ImageView crossDelete,
                                 @androidx.annotation.NonNull EmojiTextView descriptionTextView,
                                 @androidx.annotation.NonNull ImageView groupPictureImageView,
                                 @androidx.annotation.NonNull EmojiTextView nameTextView) {
        this.rootView = rootView;
        this.bottomSeparator = bottomSeparatorView;
        this.containerItem = containerItem;
        this.crossDeleteImage = crossDelete;
        this.descriptionText = descriptionTextView;
        this.groupPictureImage = groupPictureImageView;
        this.nameText = nameTextView;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemGroupListBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            // The separator is checked first. A missing separator therefore throws before the root
            // cast below is ever reached.
            id = R.id.bottomSeparatorView;
            View bottomSeparatorView = rootView.findViewById(id);
            if (bottomSeparatorView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after the
            // separator lookup but before the other child lookups.
            RelativeLayout containerItem = (RelativeLayout) rootView;

            id = R.id.crossDelete;
            ImageView crossDeleteView = rootView.findViewById(id);
            if (crossDeleteView == null) {
                break missingId;
            }
            id = R.id.descriptionTextView;
            EmojiTextView descriptionTextView = rootView.findViewById(id);
            if (descriptionTextView == null) {
                break missingId;
            }
            id = R.id.groupPictureImageView;
            ImageView groupPictureImageView = rootView.findViewById(id);
            if (groupPictureImageView == null) {
                break missingId;
            }
            id = R.id.nameTextView;
            EmojiTextView nameTextView = rootView.findViewById(id);
            if (nameTextView == null) {
                break missingId;
            }

            // Both the root and containerItem receive the same cast root view.
            return new ItemGroupListBinding((RelativeLayout) rootView, bottomSeparatorView,
                    containerItem, crossDeleteView, descriptionTextView, groupPictureImageView,
                    nameTextView);
        }
        // For example, with every child present except groupPictureImageView, id ends as
        // R.id.groupPictureImageView, and the message reports that resource name. A break skips
        // the constructor call entirely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ItemGroupListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemGroupListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens below and
        // needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_group_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
