/*
 * Wraps the share-files popup layout and exposes its two share option rows and its title text. The
 * inflate overloads inflate the layout and pass the root to bind, which resolves every child by ID
 * before calling the private constructor, so an instance exists only when all three views were
 * found.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class PopupShareFilesBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final LinearLayout llShareImbox;
    @androidx.annotation.NonNull
    public final LinearLayout llShareOtherApps;
    @androidx.annotation.NonNull
    public final TextView titlePopup;

    private PopupShareFilesBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull LinearLayout llShareImbox,
            @androidx.annotation.NonNull LinearLayout llShareOtherApps,
            @androidx.annotation.NonNull TextView titlePopUP) {
        this.rootView = rootView;
        this.llShareImbox = llShareImbox;
        this.llShareOtherApps = llShareOtherApps;
        // The view found under ID titlePopUP is exposed through the field titlePopup.
        this.titlePopup = titlePopUP;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PopupShareFilesBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PopupShareFilesBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater, so parent only shapes
        // layout params; attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_share_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PopupShareFilesBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Any lookup that returns null jumps out of this block, leaving id set to the ID that
        // failed; for example, a missing llShareOtherApps row leaves id equal to
        // R.id.llShareOtherApps.
        missingId: {
            id = R.id.llShareImbox;
            LinearLayout llShareImbox = rootView.findViewById(id);
            if (llShareImbox == null) {
                break missingId;
            }
            id = R.id.llShareOtherApps;
            LinearLayout llShareOtherApps = rootView.findViewById(id);
            if (llShareOtherApps == null) {
                break missingId;
            }
            id = R.id.titlePopUP;
            TextView titlePopUP = rootView.findViewById(id);
            if (titlePopUP == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top view must be of that type.
            return new PopupShareFilesBinding((LinearLayout) rootView, llShareImbox, llShareOtherApps,
                    titlePopUP);
        }
        // Throwing here stops a holder with null fields from ever being returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
