/*
 * Wraps the forward_to_spots_and_groups_fragment layout, whose root is itself an
 * IndexableListView, in a binding. bind makes no lookups: it casts the root and stores it both as
 * the root and as listView, so the two fields always refer to the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.IndexableListView;

public final class ForwardToSpotsAndGroupsBinding implements ViewBinding {
    @NonNull
    private final IndexableListView rootView;
    @NonNull
    public final IndexableListView listView;

    private ForwardToSpotsAndGroupsBinding(@NonNull IndexableListView rootView,
                                           @NonNull IndexableListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public static ForwardToSpotsAndGroupsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        IndexableListView listView = (IndexableListView) rootView;

        return new ForwardToSpotsAndGroupsBinding((IndexableListView) rootView, listView);
    }

    @NonNull
    public static ForwardToSpotsAndGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForwardToSpotsAndGroupsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the list itself, which bind requires. parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.forward_to_spots_and_groups_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public IndexableListView getRoot() {
        return rootView;
    }
}
