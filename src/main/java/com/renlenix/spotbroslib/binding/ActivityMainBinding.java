/*
 * Binds the activity_main_v2 layout by inflating it or taking an already inflated root, then
 * finding the nav host frame, the bottom navigation view and the separator by id. Both inflate
 * overloads end in bind, so every instance is built by bind and holds only non-null views. A
 * missing view stops construction with an exception instead of producing a partial binding.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlenix.spotbroslib.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout navHostFragmentActivityMainV2;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final View separatorFragmentToNav;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout navHostFragmentActivityMainV2,
            @NonNull BottomNavigationView navView, @NonNull View separatorFragmentToNav) {
        this.rootView = rootView;
        this.navHostFragmentActivityMainV2 = navHostFragmentActivityMainV2;
        this.navView = navView;
        this.separatorFragmentToNav = separatorFragmentToNav;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false but a real parent still lets the parent supply layout
        // params for the root. Attaching is then done by hand, so attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the first view not
        // found. For example, if the nav host frame is found but nav_view is not, the block exits
        // holding R.id.nav_view and the separator is never looked up.
        missingId: {
            id = R.id.nav_host_fragment_activity_main_v2;
            FrameLayout navHostFragmentActivityMainV2 = rootView.findViewById(id);
            if (navHostFragmentActivityMainV2 == null) {
                break missingId;
            }

            id = R.id.nav_view;
            BottomNavigationView navView = rootView.findViewById(id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.separatorFragmentToNav;
            View separatorFragmentToNav = rootView.findViewById(id);
            if (separatorFragmentToNav == null) {
                break missingId;
            }

            // The cast requires the passed root itself to be a ConstraintLayout; any other root
            // type throws ClassCastException even when all three children exist.
            return new ActivityMainBinding((ConstraintLayout) rootView, navHostFragmentActivityMainV2,
                    navView, separatorFragmentToNav);
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // names the missing layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
