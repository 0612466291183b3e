/*
 * Binds the generic search bar layout and exposes its ConstraintLayout root, the frame and card
 * around the search field, the text view and an icon. Both inflate methods end in bind, which
 * finds four children by id and throws a NullPointerException naming the first one missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding implementation for views in the layout {@code
 * bar_search_chats_fragment_generic.xml}.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout boxEditText;

    /**
     * Same object as the root view: bind assigns it from rootView directly, so boxSearch and
     * getRoot return one instance.
     */
    @NonNull
    public final ConstraintLayout boxSearch;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final TextView etSearch;

    @NonNull
    public final ImageView icon;

    private SearchBarBinding(@NonNull ConstraintLayout rootView,
                             @NonNull FrameLayout boxEditText, @NonNull ConstraintLayout boxSearch,
                             @NonNull CardView cvSearch, @NonNull TextView etSearch,
                             @NonNull ImageView icon) {
        this.rootView = rootView;
        this.boxEditText = boxEditText;
        this.boxSearch = boxSearch;
        this.cvSearch = cvSearch;
        this.etSearch = etSearch;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot stays false, so the inflated root comes back and not the parent; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.bar_search_chats_fragment_generic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.boxEditText;
            FrameLayout boxEditText = rootView.findViewById(id);
            if (boxEditText == null) {
                break missingId;
            }

            // No findViewById here: the root itself is used as boxSearch. The cast runs between
            // lookups, so a root that is not a ConstraintLayout throws ClassCastException before
            // cvSearch, etSearch or icon are checked, instead of the missing-id exception.
            ConstraintLayout boxSearch = (ConstraintLayout) rootView;

            id = R.id.cvSearch;
            CardView cvSearch = rootView.findViewById(id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.etSearch;
            // Typed as TextView, so callers get only TextView methods even if the layout declares
            // a subclass.
            TextView etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            return new SearchBarBinding((ConstraintLayout) rootView, boxEditText, boxSearch, cvSearch,
                    etSearch, icon);
        }
        // Reached only by a break; id then holds whichever of the four lookups failed, for example
        // R.id.etSearch if the text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
