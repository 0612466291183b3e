/*
 * Binds the search_box layout with the same inflate-then-bind flow as the mail viewer binding, but
 * with one required view: the SimpleSearchView with id search_view under a LinearLayout root. If
 * the id is absent, bind throws NullPointerException naming search_view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SimpleSearchView;

/**
 * A view binding for {@code search_box}.
 */
public final class SearchBoxBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleSearchView searchView;

    private SearchBoxBinding(@NonNull LinearLayout rootView, @NonNull SimpleSearchView searchView) {
        this.rootView = rootView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SearchBoxBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout's own root rather
        // than the parent. The addView below then attaches it when asked, and root must then be
        // non-null.
        View view = inflater.inflate(R.layout.search_box, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchBoxBinding bind(@NonNull View rootView) {

        int id;
        id = R.id.search_view;
        SimpleSearchView searchView = rootView.findViewById(id);
        if (searchView != null) {
            // The cast requires the top element of search_box to be a LinearLayout. Any other root
            // type throws ClassCastException even though search_view was found.
            return new SearchBoxBinding((LinearLayout) rootView, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
