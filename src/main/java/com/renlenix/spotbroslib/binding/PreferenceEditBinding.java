/*
 * Binds section_preference_layout_edit_message, a LinearLayout root holding an arrow ImageButton,
 * an editable summary and a title. The root itself is exposed as linearLayoutEnterSetting as well
 * as through getRoot. inflate creates the tree and passes it to bind, which finds three children
 * in order and throws with the name of the first missing one.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class PreferenceEditBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageButton iconArrowEnter;

    @androidx.annotation.NonNull
    public final LinearLayout linearLayoutEnterSetting;

    /**
     * Typed as EditText, so the view with id preferenceSummary must be an EditText or a subclass;
     * a plain TextView there makes bind fail with ClassCastException.
     */
    @androidx.annotation.NonNull
    public final EditText preferenceSummary;

    @androidx.annotation.NonNull
    public final TextView preferenceTitle;

    private PreferenceEditBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                  @androidx.annotation.NonNull ImageButton iconArrowEnter,
                                  @androidx.annotation.NonNull LinearLayout linearLayoutEnterSetting,
                                  @androidx.annotation.NonNull EditText preferenceSummary,
                                  @androidx.annotation.NonNull TextView preferenceTitle) {
        this.rootView = rootView;
        this.iconArrowEnter = iconArrowEnter;
        this.linearLayoutEnterSetting = linearLayoutEnterSetting;
        this.preferenceSummary = preferenceSummary;
        this.preferenceTitle = preferenceTitle;
    }

    @androidx.annotation.NonNull
    public static PreferenceEditBinding bind(@androidx.annotation.NonNull View rootView) {
        // The order is iconArrowEnter, then preferenceSummary, then preferenceTitle, with id
        // reassigned before each, so a layout lacking only preferenceTitle yields a message ending
        // in that name.
        int id = R.id.iconArrowEnter;
        ImageButton iconArrowEnter = rootView.findViewById(id);
        if (iconArrowEnter != null) {
            // The root layout itself is the linearLayoutEnterSetting view
            LinearLayout p_linearLayoutEnterSetting = (LinearLayout) rootView;
            id = R.id.preferenceSummary;
            EditText preferenceSummary = rootView.findViewById(id);
            if (preferenceSummary != null) {
                id = R.id.preferenceTitle;
                TextView preferenceTitle = rootView.findViewById(id);
                if (preferenceTitle != null) {
                    return new PreferenceEditBinding((LinearLayout) rootView, iconArrowEnter, p_linearLayoutEnterSetting, preferenceSummary, preferenceTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static PreferenceEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent for LayoutParams but without attaching, then attaches by hand, so bind
     * always receives the LinearLayout root; attachToParent true needs a non-null parent.
     */
    @androidx.annotation.NonNull
    public static PreferenceEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_preference_layout_edit_message, parent, false);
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
