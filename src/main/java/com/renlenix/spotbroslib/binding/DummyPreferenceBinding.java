/*
 * Binds the dummy preference layout: a LinearLayout root holding a title and a summary TextView.
 * inflate and inflateAttached create the row and hand it to bind, which looks up both children by
 * ID and throws NullPointerException naming the first one absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DummyPreferenceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    private DummyPreferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView preferenceSummary_,
                                   @NonNull TextView preferenceTitle) {
        this.rootView = rootView;
        summary = preferenceSummary_;
        title = preferenceTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DummyPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static DummyPreferenceBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false and the view is added by hand afterwards, so the root,
        // not the parent, reaches bind either way.
        View root = inflater.inflate(R.layout.dummy_preference_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DummyPreferenceBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block keeps id equal to the last ID looked up, so breaking out with a view
        // missing leaves that ID for the message. Example: summary found and title missing means
        // id is R.id.preferenceTitle when the block ends.
        missingId: {
            id = R.id.preferenceSummary;
            TextView preferenceSummary_ = rootView.findViewById(id);
            if (preferenceSummary_ != null) {
                id = R.id.preferenceTitle;
                TextView preferenceTitle = rootView.findViewById(id);
                if (preferenceTitle != null) {
                    // The cast happens only after both lookups succeed, and a root that is not a
                    // LinearLayout throws ClassCastException here.
                    return new DummyPreferenceBinding((LinearLayout) rootView, preferenceSummary_, preferenceTitle);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
