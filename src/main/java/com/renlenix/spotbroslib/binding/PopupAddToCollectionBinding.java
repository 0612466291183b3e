/*
 * Binds the views of the popup_add_to_collection_drive layout, whose root is a ConstraintLayout,
 * to typed final fields. inflate and inflateWithParent inflate the layout without attaching it and
 * hand the new root to bind; bind can also be called on a root inflated elsewhere. bind checks
 * seven child ids in order and throws on the first one it cannot find, so any instance it returns
 * has every field set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

public final class PopupAddToCollectionBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView aboutContact;

    @androidx.annotation.NonNull
    public final ImageView addIcon;

    @androidx.annotation.NonNull
    public final ImageView imageContact;

    @androidx.annotation.NonNull
    public final LinearLayout generalLayout;

    @androidx.annotation.NonNull
    public final TextView nameContact;

    @androidx.annotation.NonNull
    public final LinearLayout newCollectionLayout;

    /**
     * Found by the newCollection2 id lookup in bind, not taken from the root; getRoot returns
     * rootView, which is a separate field.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout newCollectionRoot;

    private PopupAddToCollectionBinding(
        @androidx.annotation.NonNull ConstraintLayout rootView,
        @androidx.annotation.NonNull TextView aboutContact,
        @androidx.annotation.NonNull ImageView addIcon,
        @androidx.annotation.NonNull ImageView imageContact,
        @androidx.annotation.NonNull LinearLayout generalLayout,
        @androidx.annotation.NonNull TextView nameContact,
        @androidx.annotation.NonNull LinearLayout newCollectionLayout,
        @androidx.annotation.NonNull ConstraintLayout newCollectionRoot
    ) {
        this.rootView = rootView;
        this.aboutContact = aboutContact;
        this.addIcon = addIcon;
        this.imageContact = imageContact;
        this.generalLayout = generalLayout;
        this.nameContact = nameContact;
        this.newCollectionLayout = newCollectionLayout;
        this.newCollectionRoot = newCollectionRoot;
    }

    @androidx.annotation.NonNull
    public static PopupAddToCollectionBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the throw below with id still set to the missing view's
        // id. For example, if about_contact, addIcon and image_contact are found but llGeneral is
        // not, the message names llGeneral.
        missingId: {
            id = R.id.about_contact;
            TextView aboutContact = rootView.findViewById(id);
            if (aboutContact == null) {
                break missingId;
            }

            id = R.id.addIcon;
            ImageView addIcon = rootView.findViewById(id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.image_contact;
            ImageView imageContact = rootView.findViewById(id);
            if (imageContact == null) {
                break missingId;
            }

            id = R.id.llGeneral;
            LinearLayout generalLayout = rootView.findViewById(id);
            if (generalLayout == null) {
                break missingId;
            }

            id = R.id.name_contact;
            TextView nameContact = rootView.findViewById(id);
            if (nameContact == null) {
                break missingId;
            }

            id = R.id.newCollection;
            LinearLayout newCollectionLayout = rootView.findViewById(id);
            if (newCollectionLayout == null) {
                break missingId;
            }

            id = R.id.newCollection2;
            ConstraintLayout newCollectionRoot = rootView.findViewById(id);
            if (newCollectionRoot == null) {
                break missingId;
            }

            // The root is cast here, after all lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException only once every child has been found.
            return new PopupAddToCollectionBinding((ConstraintLayout) rootView, aboutContact,
                    addIcon, imageContact, generalLayout, nameContact, newCollectionLayout,
                    newCollectionRoot);
        }
        // getResourceName gives the readable resource name for the message instead of the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static PopupAddToCollectionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PopupAddToCollectionBinding inflateWithParent(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs;
        // attaching is done separately below.
        View root =
                inflater.inflate(R.layout.popup_add_to_collection_drive, parent, false);
        // parent must not be null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
