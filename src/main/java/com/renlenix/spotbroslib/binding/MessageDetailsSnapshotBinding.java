/*
 * Binds the message_details_snapshot layout to a RelativeLayout root and the ImageView snapshot
 * inside it. Both inflate overloads inflate the layout and delegate to bind, which can also be
 * called on a view inflated elsewhere.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class MessageDetailsSnapshotBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView snapshot;

    private MessageDetailsSnapshotBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView snapshot) {
        this.rootView = rootView;
        this.snapshot = snapshot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDetailsSnapshotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so bind gets the new root; attachToParent true then adds that root to
     * parent, which must be non-null.
     */
    @NonNull
    public static MessageDetailsSnapshotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_details_snapshot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the snapshot id when findViewById finds no such view
     * under the root. Throws a ClassCastException at the final cast when the root is not a
     * RelativeLayout.
     */
    @NonNull
    public static MessageDetailsSnapshotBinding bind(@NonNull View rootView) {
        int id = R.id.snapshot;
        ImageView snapshot = rootView.findViewById(id);
        if (snapshot == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new MessageDetailsSnapshotBinding((RelativeLayout) rootView, snapshot);
    }
}
