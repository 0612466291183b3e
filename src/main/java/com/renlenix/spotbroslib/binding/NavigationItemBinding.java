/*
 * Binds the navigation_item layout, a FrameLayout holding an active indicator, an icon, a shadow
 * image, a title and two separators. Each separator is not kept as a plain View but wrapped in its
 * own NavigationItemSeparatorBinding, so callers reach separator contents through a nested
 * binding. inflate creates the tree and hands it to bind, which either fills every field or throws
 * with the name of the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class NavigationItemBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final View activeIndicator;

    /**
     * Built from the view with id bottom_separator; that separator's own children are resolved by
     * NavigationItemSeparatorBinding.bind, not here.
     */
    @androidx.annotation.NonNull
    public final NavigationItemSeparatorBinding bottomSeparator;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final ImageView shadow;

    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final NavigationItemSeparatorBinding topSeparator;

    private NavigationItemBinding(@androidx.annotation.NonNull FrameLayout rootView,
                                  @androidx.annotation.NonNull View activeIndicator,
                                  @androidx.annotation.NonNull NavigationItemSeparatorBinding bottomSeparator,
                                  @androidx.annotation.NonNull ImageView icon,
                                  @androidx.annotation.NonNull ImageView shadow,
                                  @androidx.annotation.NonNull TextView title,
                                  @androidx.annotation.NonNull NavigationItemSeparatorBinding topSeparator) {
        this.rootView = rootView;
        this.activeIndicator = activeIndicator;
        this.bottomSeparator = bottomSeparator;
        this.icon = icon;
        this.shadow = shadow;
        this.title = title;
        this.topSeparator = topSeparator;
    }

    @androidx.annotation.NonNull
    public static NavigationItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run in a fixed order (activeIndicator, bottom_separator, icon, shadow, title,
        // top_separator) with id set before each; if icon and title are both absent, icon is
        // checked first, so the message names icon.
        int id = R.id.activeIndicator;
        View activeIndicator = rootView.findViewById(id);
        if (activeIndicator != null) {
            id = R.id.bottom_separator;
            View bottomSeparator = rootView.findViewById(id);
            if (bottomSeparator != null) {
                // The nested binding is created right after its view is found and before the
                // remaining lookups, so anything that call throws surfaces ahead of a missing
                // icon, shadow, title or top separator.
                NavigationItemSeparatorBinding binding_bottomSeparator = NavigationItemSeparatorBinding.bind(bottomSeparator);
                id = R.id.icon;
                ImageView icon = rootView.findViewById(id);
                if (icon != null) {
                    id = R.id.shadow;
                    ImageView shadow = rootView.findViewById(id);
                    if (shadow != null) {
                        id = R.id.title;
                        TextView title = rootView.findViewById(id);
                        if (title != null) {
                            id = R.id.top_separator;
                            View topSeparator = rootView.findViewById(id);
                            if (topSeparator != null) {
                                NavigationItemSeparatorBinding binding_topSeparator = NavigationItemSeparatorBinding.bind(topSeparator);
                                // The root is cast to FrameLayout only here, after all six lookups
                                // have succeeded.
                                return new NavigationItemBinding((FrameLayout) rootView, activeIndicator, binding_bottomSeparator, icon, shadow, title, binding_topSeparator);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static NavigationItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for the inflater's LayoutParams and, when attachToParent is true, for
     * addView, which then needs a non-null parent; bind receives the inflated root either way.
     */
    @androidx.annotation.NonNull
    public static NavigationItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
