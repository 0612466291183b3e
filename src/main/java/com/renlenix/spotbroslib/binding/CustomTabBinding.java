/*
 * Holds references to the views of the tab_custom_view layout: a bottom line, two icons and a text
 * view inside a FrameLayout root. inflate builds the tree and passes it to bind, which looks up
 * the four children in order and throws with the name of the first one that is absent. The root
 * serves twice, as rootView and as customTabContainerView, so both refer to one object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class CustomTabBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final View customTabBottomLine;

    /**
     * Same object as the root, so changes made through it, such as padding or background, apply to
     * what getRoot returns.
     */
    @androidx.annotation.NonNull
    public final FrameLayout customTabContainerView;

    @androidx.annotation.NonNull
    public final ImageView customTabIcon;

    @androidx.annotation.NonNull
    public final ImageView customTabSecondaryIcon;

    @androidx.annotation.NonNull
    public final TextView customTabTextview;

    private CustomTabBinding(@androidx.annotation.NonNull FrameLayout rootView,
                             @androidx.annotation.NonNull View customTabBottomLine,
                             @androidx.annotation.NonNull FrameLayout customTabContainerView,
                             @androidx.annotation.NonNull ImageView customTabIcon,
                             @androidx.annotation.NonNull ImageView customTabSecondaryIcon,
                             @androidx.annotation.NonNull TextView customTabTextview) {
        this.rootView = rootView;
        this.customTabBottomLine = customTabBottomLine;
        this.customTabContainerView = customTabContainerView;
        this.customTabIcon = customTabIcon;
        this.customTabSecondaryIcon = customTabSecondaryIcon;
        this.customTabTextview = customTabTextview;
    }

    @androidx.annotation.NonNull
    public static CustomTabBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup reassigns id first, so on failure id names the view that was not found; with
        // only custom_tab_icon absent, the message names custom_tab_icon.
        int id = R.id.custom_tab_bottomLine;
        View customTabBottomLine = rootView.findViewById(id);
        if (customTabBottomLine != null) {
            // The root layout itself is the customTabContainerView view
            FrameLayout p_customTabContainerView = (FrameLayout) rootView;
            id = R.id.custom_tab_icon;
            ImageView customTabIcon = rootView.findViewById(id);
            if (customTabIcon != null) {
                id = R.id.custom_tab_secondary_icon;
                ImageView customTabSecondaryIcon = rootView.findViewById(id);
                if (customTabSecondaryIcon != null) {
                    id = R.id.custom_tab_textview;
                    TextView customTabTextview = rootView.findViewById(id);
                    if (customTabTextview != null) {
                        return new CustomTabBinding((FrameLayout) rootView, customTabBottomLine, p_customTabContainerView, customTabIcon, customTabSecondaryIcon, customTabTextview);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static CustomTabBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates tab_custom_view against parent to get its LayoutParams but attaches by hand, so
     * bind always receives the inflated FrameLayout; parent must be non-null whenever
     * attachToParent is true.
     */
    @androidx.annotation.NonNull
    public static CustomTabBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_custom_view, parent, false);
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
