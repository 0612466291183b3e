/*
 * Wraps the search layout, whose root is itself a SimpleSearchView, in a binding with no child
 * lookups. inflate and inflateWithParent inflate the layout unattached and hand the root to bind,
 * which casts it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SimpleSearchView;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final SimpleSearchView rootView;

    /**
     * The same object as rootView; bind stores the cast root in both fields.
     */
    @androidx.annotation.NonNull
    public final SimpleSearchView chatSearchView;

    private SearchBinding(
        @androidx.annotation.NonNull SimpleSearchView rootView,
        @androidx.annotation.NonNull SimpleSearchView chatSearchView
    ) {
        this.rootView = rootView;
        this.chatSearchView = chatSearchView;
    }

    @androidx.annotation.NonNull
    public static SearchBinding bind(@androidx.annotation.NonNull View rootView) {
        // An explicit check, since there is no findViewById call that would fail first; a null
        // root throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a SimpleSearchView.
        SimpleSearchView chatSearchView = (SimpleSearchView) rootView;

        return new SearchBinding((SimpleSearchView) rootView, chatSearchView);
    }

    @androidx.annotation.NonNull
    public static SearchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SearchBinding inflateWithParent(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public SimpleSearchView getRoot() {
        return rootView;
    }
}
