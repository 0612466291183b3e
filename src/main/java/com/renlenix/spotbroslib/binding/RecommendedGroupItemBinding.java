/*
 * Binds the views of recommended_group_item to typed fields. Unlike the other inflate methods,
 * inflate here requires a parent, inflates the layout straight into it and then binds the parent.
 * The parent therefore becomes the binding's root, and every lookup searches the parent's whole
 * subtree. bind finds five views by id in order and throws, naming the first one that is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;

import java.util.Objects;

public final class RecommendedGroupItemBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Typed as a plain View because bind takes the root without casting it; after inflate, it is
     * the parent that was passed in.
     */
    @androidx.annotation.NonNull
    private final View rootView;

    @androidx.annotation.NonNull
    public final LinearLayout cardLayout;

    @androidx.annotation.NonNull
    public final TextView categoryText;

    @androidx.annotation.NonNull
    public final ImageView distributionListIcon;

    @androidx.annotation.NonNull
    public final TextView nameText;

    @androidx.annotation.NonNull
    public final ProfilePictureImageView thumbnailImage;

    private RecommendedGroupItemBinding(
        @androidx.annotation.NonNull View rootView,
        @androidx.annotation.NonNull LinearLayout cardLayout,
        @androidx.annotation.NonNull TextView categoryText,
        @androidx.annotation.NonNull ImageView distributionListIcon,
        @androidx.annotation.NonNull TextView nameText,
        @androidx.annotation.NonNull ProfilePictureImageView thumbnailImage
    ) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.categoryText = categoryText;
        this.distributionListIcon = distributionListIcon;
        this.nameText = nameText;
        this.thumbnailImage = thumbnailImage;
    }

    @androidx.annotation.NonNull
    public static RecommendedGroupItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A break leaves id set to the missing view's id for the throw below. For example, with
        // card and category present but distributionListIcon absent, the message names
        // distributionListIcon.
        missingId: {
            id = R.id.card;
            LinearLayout cardLayout = rootView.findViewById(id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.category;
            TextView categoryText = rootView.findViewById(id);
            if (categoryText == null) {
                break missingId;
            }

            id = R.id.distributionListIcon;
            ImageView distributionListIcon = rootView.findViewById(id);
            if (distributionListIcon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ProfilePictureImageView thumbnailImage = rootView.findViewById(id);
            if (thumbnailImage == null) {
                break missingId;
            }

            return new RecommendedGroupItemBinding(rootView, cardLayout, categoryText,
                    distributionListIcon, nameText, thumbnailImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static RecommendedGroupItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // Fails fast with the message parent before inflation, since both the inflate call and the
        // bind call below depend on parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null parent attaches the inflated views to parent,
        // so no separate addView is needed.
        inflater.inflate(R.layout.recommended_group_item, parent);
        // Binding parent rather than a separate inflated root means getRoot returns parent.
        return bind(parent);
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return rootView;
    }
}
