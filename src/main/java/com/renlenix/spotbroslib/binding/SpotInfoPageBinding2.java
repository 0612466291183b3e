/*
 * Binds five TextViews of the spot_info_page_2 layout, rooted in a ScrollView, to typed final
 * fields. inflate and inflateWithParent inflate the layout without attaching it and pass the root
 * to bind. bind looks up each TextView by id in order and throws, naming the first one it cannot
 * find. The ScrollView cast of the root happens only after every lookup has succeeded.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class SpotInfoPageBinding2 implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final ScrollView rootView;

    @androidx.annotation.NonNull
    public final TextView categoryText;

    @androidx.annotation.NonNull
    public final TextView creatorText;

    @androidx.annotation.NonNull
    public final TextView languageText;

    @androidx.annotation.NonNull
    public final TextView ratingText;

    @androidx.annotation.NonNull
    public final TextView sbcodeText;

    private SpotInfoPageBinding2(
        @androidx.annotation.NonNull ScrollView rootView,
        @androidx.annotation.NonNull TextView categoryText,
        @androidx.annotation.NonNull TextView creatorText,
        @androidx.annotation.NonNull TextView languageText,
        @androidx.annotation.NonNull TextView ratingText,
        @androidx.annotation.NonNull TextView sbcodeText
    ) {
        this.rootView = rootView;
        this.categoryText = categoryText;
        this.creatorText = creatorText;
        this.languageText = languageText;
        this.ratingText = ratingText;
        this.sbcodeText = sbcodeText;
    }

    @androidx.annotation.NonNull
    public static SpotInfoPageBinding2 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A break leaves id holding the missing view's id. For example, if categoryTextView and
        // creatorTextView are found but languageTextView is not, the message names
        // languageTextView.
        missingId: {
            id = R.id.categoryTextView;
            TextView categoryText = rootView.findViewById(id);
            if (categoryText == null) {
                break missingId;
            }

            id = R.id.creatorTextView;
            TextView creatorText = rootView.findViewById(id);
            if (creatorText == null) {
                break missingId;
            }

            id = R.id.languageTextView;
            TextView languageText = rootView.findViewById(id);
            if (languageText == null) {
                break missingId;
            }

            id = R.id.ratingTextView;
            TextView ratingText = rootView.findViewById(id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.sbcodeTextView;
            TextView sbcodeText = rootView.findViewById(id);
            if (sbcodeText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views; a root that is not a
            // ScrollView throws ClassCastException here.
            return new SpotInfoPageBinding2((ScrollView) rootView, categoryText, creatorText,
                    languageText, ratingText, sbcodeText);
        }
        // Looks up the resource name of the missing id so the message names the view rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static SpotInfoPageBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpotInfoPageBinding2 inflateWithParent(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root, which is what bind must
        // search; a given parent still supplies its layout params.
        View root = inflater.inflate(R.layout.spot_info_page_2, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
