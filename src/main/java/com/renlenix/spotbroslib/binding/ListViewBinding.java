/*
 * Binds a layout whose root is itself a ListView, so there are no children to look up. bind only
 * checks the root and casts it, and stores it twice, as rootView and as listView.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ListViewBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    @NonNull
    public final ListView listView;

    private ListViewBinding(@NonNull ListView rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attach is false so inflate returns the ListView itself, which bind requires.
        View root = inflater.inflate(R.layout.list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListViewBinding bind(@NonNull View rootView) {
        // Checked explicitly because casting null succeeds, so the cast below would not catch a
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException for any other root type; listView and rootView end up as the
        // same object.
        ListView listView = (ListView) rootView;

        return new ListViewBinding((ListView) rootView, listView);
    }
}
