/*
 * Binds the item_message_metadata_date layout, whose ConstraintLayout root holds the single
 * required TextView metadataDateView. inflate passes the new tree to bind, which returns a binding
 * or throws when that text view is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ItemMessageMetadataDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView metadataDateView;

    private ItemMessageMetadataDateBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView metadataDateView) {
        this.rootView = rootView;
        this.metadataDateView = metadataDateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageMetadataDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses attachToRoot false so the returned view is the inflated ConstraintLayout even when a
     * parent is given. Attaching then happens through addView, which needs a non-null parent.
     */
    @NonNull
    public static ItemMessageMetadataDateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_metadata_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required child no labeled block is needed: the id is checked directly and its
     * resource name goes into the NullPointerException message. A root that is not a
     * ConstraintLayout fails at the final cast instead.
     */
    @NonNull
    public static ItemMessageMetadataDateBinding bind(@NonNull View rootView) {
        int id = R.id.metadataDateView;
        TextView metadataDateView = rootView.findViewById(id);
        if (metadataDateView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemMessageMetadataDateBinding((ConstraintLayout) rootView, metadataDateView);
    }
}
