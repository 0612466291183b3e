/*
 * Binds the settings screen layout, whose ConstraintLayout root also serves as the container
 * field, together with a FrameLayout found by id. inflate builds the tree from
 * R.layout.activity_view_fragment_settings and passes its root to bind. bind makes only one lookup
 * and throws with that resource's name if it fails.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class ViewFragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as getRoot, so changes made through either reference show in both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout genericFragment;

    /**
     * The parameter fragmentGenerico is stored in genericFragment.
     */
    private ViewFragmentSettingsBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout container, @NonNull FrameLayout fragmentGenerico) {
        this.rootView = rootView;
        this.container = container;
        this.genericFragment = fragmentGenerico;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static ViewFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false. Attaching is done
        // afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater
                .inflate(R.layout.activity_view_fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentSettingsBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // Taken from the root without a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, before any id is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // id is assigned before the only break, which keeps it definitely assigned where the
            // error path reads it.
            id = R.id.fragment_generico;
            FrameLayout genericFragment = rootView.findViewById(id);
            if (genericFragment == null) {
                break missingId;
            }

            return new ViewFragmentSettingsBinding((ConstraintLayout) rootView, container,
                                                   genericFragment);
        }
        // The only lookup is fragment_generico, so this path always reports that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
