/*
 * Binds the contacts_list_spots_and_groups_fragment layout: a LinearLayout root with an
 * empty-state LinearLayout, an IndexableListView, an options ImageButton, a search bar layout, a
 * search Button and a SimpleSearchView. Inflation and bind follow one path: inflate the layout,
 * optionally attach it, then resolve the six children in order. Bind either returns a fully
 * populated binding or throws, naming the first child it could not find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.IndexableListView;
import com.renlenix.views.SimpleSearchView;

public final class ContactsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final IndexableListView groupSpotListView;

    @NonNull
    public final ImageButton optionsMenuButton;

    @NonNull
    public final LinearLayout searchBarLayout;

    @NonNull
    public final Button searchContactButton;

    @NonNull
    public final SimpleSearchView searchView;

    /**
     * Each argument arrives non-null from bind. The constructor only copies references, so the
     * fields point at the live views of this one inflated tree.
     */
    private ContactsListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
            @NonNull IndexableListView groupSpotListView,
            @NonNull ImageButton optionsMenuButton, @NonNull LinearLayout searchBarLayout,
            @NonNull Button searchContactButton, @NonNull SimpleSearchView searchView) {
        this.rootView = rootView;
        this.empty = empty;
        this.groupSpotListView = groupSpotListView;
        this.optionsMenuButton = optionsMenuButton;
        this.searchBarLayout = searchBarLayout;
        this.searchContactButton = searchContactButton;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. When attachToParent is true, the root is
        // added by addView afterwards, so the parent must then be non-null.
        View root = inflater.inflate(R.layout.contacts_list_spots_and_groups_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsListBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order fixes which id is reported when several are missing. For example, a
        // layout lacking both empty and searchView fails on R.id.empty, the first lookup.
        missingId: {
            id = R.id.empty;
            LinearLayout empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.groupSpotListView;
            // The result is assigned to IndexableListView, so a view with this id of another type
            // would fail with ClassCastException rather than fall into the missing-id path.
            IndexableListView groupSpotListView = rootView.findViewById(id);
            if (groupSpotListView == null) {
                break missingId;
            }

            id = R.id.optionsMenuButton;
            ImageButton optionsMenuButton = rootView.findViewById(id);
            if (optionsMenuButton == null) {
                break missingId;
            }

            id = R.id.searchBarLayout;
            LinearLayout searchBarLayout = rootView.findViewById(id);
            if (searchBarLayout == null) {
                break missingId;
            }

            id = R.id.searchContactButton;
            Button searchContactButton = rootView.findViewById(id);
            if (searchContactButton == null) {
                break missingId;
            }

            id = R.id.searchView;
            SimpleSearchView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            // This line runs only after all six lookups succeed. The root cast to LinearLayout
            // must also hold, or ClassCastException is thrown.
            return new ContactsListBinding((LinearLayout) rootView, empty, groupSpotListView,
                    optionsMenuButton, searchBarLayout, searchContactButton, searchView);
        }
        // id here is the id of the lookup that broke out; getResourceName expands it to a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
