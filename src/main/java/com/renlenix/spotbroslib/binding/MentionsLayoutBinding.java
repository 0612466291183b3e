/*
 * Binds the mentions_layout tree, whose ScrollView root holds one required child,
 * linearMentionsView. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the id if the child is absent. A returned binding therefore always
 * holds both views.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renlenix.spotbroslib.R;

public final class MentionsLayoutBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final ScrollView rootView;

    @androidx.annotation.NonNull
    public final LinearLayout linearMentionsView;

    private MentionsLayoutBinding(@androidx.annotation.NonNull ScrollView rootView,
            @androidx.annotation.NonNull LinearLayout linearMentionsView) {
        this.rootView = rootView;
        this.linearMentionsView = linearMentionsView;
    }

    @androidx.annotation.NonNull
    public static MentionsLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // With only one lookup there is no labeled block, so the miss is handled inline. id is
        // kept in a variable so the message can name it.
        int id = R.id.linearMentionsView;
        LinearLayout linearMentionsView = rootView.findViewById(id);
        if (linearMentionsView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ScrollView, or this cast throws ClassCastException.
        return new MentionsLayoutBinding((ScrollView) rootView, linearMentionsView);
    }

    @androidx.annotation.NonNull
    public static MentionsLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MentionsLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here, and attaching happens below. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.mentions_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
