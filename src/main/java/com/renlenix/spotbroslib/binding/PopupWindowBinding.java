/*
 * Wraps the popwindow layout, whose only bound view is its LinearLayout root, exposed both through
 * getRoot and as popupLayout. inflate creates the tree and passes it to bind; because bind looks
 * up no children, it cannot fail on a missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;

public final class PopupWindowBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout popupLayout;

    private PopupWindowBinding(@androidx.annotation.NonNull LinearLayout rootView,
                               @androidx.annotation.NonNull LinearLayout popupLayout) {
        this.rootView = rootView;
        this.popupLayout = popupLayout;
    }

    @androidx.annotation.NonNull
    public static PopupWindowBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root is rejected explicitly with a NullPointerException whose message is just
        // rootView; any non-null View is then cast to LinearLayout, which throws
        // ClassCastException if it is another type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            LinearLayout p_popupLayout = (LinearLayout) rootView;
            return new PopupWindowBinding((LinearLayout) rootView, p_popupLayout);
        }
    }

    @androidx.annotation.NonNull
    public static PopupWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PopupWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
