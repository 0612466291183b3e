/*
 * Binds the include_spot_scope_option layout: a LinearLayout root with a single AppCompatSpinner.
 * Inflate produces the root and bind resolves the spinner, throwing if it is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ScopeOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatSpinner scopeSpinner;

    private ScopeOptionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatSpinner scopeSpinner) {
        this.rootView = rootView;
        this.scopeSpinner = scopeSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScopeOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScopeOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only. Attaching happens separately through addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.include_spot_scope_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScopeOptionBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only id a failure can report is R.id.scopeSpinner.
        missingId: {
            id = R.id.scopeSpinner;
            AppCompatSpinner scopeSpinner = rootView.findViewById(id);
            if (scopeSpinner == null) {
                break missingId;
            }

            // A view that has the spinner but a root other than a LinearLayout still fails, here
            // with ClassCastException.
            return new ScopeOptionBinding((LinearLayout) rootView, scopeSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
