/*
 * Binds the music_search_results_fragment layout, whose root must be a FrameLayout, to four typed
 * descendant references: a TextView, a ListView, an inner FrameLayout and a ProgressBar. inflate
 * builds the tree and hands it to bind. bind checks each ID in turn and throws a
 * NullPointerException naming the first one missing, so an instance exists only when all four
 * views are present.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class MusicSearchResultsFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView empty;

    @NonNull
    public final ListView list;

    @NonNull
    public final FrameLayout listLayout;

    @NonNull
    public final ProgressBar spinner;

    private MusicSearchResultsFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
            @NonNull ListView list, @NonNull FrameLayout listLayout,
            @NonNull ProgressBar spinner) {
        this.rootView = rootView;
        this.empty = empty;
        this.list = list;
        this.listLayout = listLayout;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicSearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicSearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned rather than parent, while parent
        // still supplies layout parameters. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.music_search_results_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicSearchResultsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked in the order empty, list, list_layout, spinner. If list were missing, id
            // would hold R.id.list at the break and the error would name it.
            id = R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.list_layout;
            FrameLayout listLayout = rootView.findViewById(id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.spinner;
            ProgressBar spinner = rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            // If the layout root is not a FrameLayout, this cast throws ClassCastException instead
            // of the missing-ID error.
            return new MusicSearchResultsFragmentBinding((FrameLayout) rootView, empty, list,
                    listLayout, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
