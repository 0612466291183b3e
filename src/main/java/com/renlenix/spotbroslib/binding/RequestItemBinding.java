/*
 * Binds request_item_layout_v2, a LinearLayout row with a profile picture, name and description
 * texts, accept and remove image buttons, a buttons layout and a separator line. inflate creates
 * the tree and hands it to bind, which looks up seven children in a fixed order. bind either
 * returns a binding with every field set or throws with the name of the first id it could not
 * find. The fields are final, so one binding stays tied to the views it was built from.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class RequestItemBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * Both notification buttons are only held here; no click listeners are set in this class, so
     * callers must attach them.
     */
    @androidx.annotation.NonNull
    public final ImageButton acceptNotificationButton;

    /**
     * Found by its own id like the other children rather than taken from the root.
     */
    @androidx.annotation.NonNull
    public final LinearLayout buttonsLayout;

    @androidx.annotation.NonNull
    public final TextView descriptionTextView;

    @androidx.annotation.NonNull
    public final TextView nameTextView;

    @androidx.annotation.NonNull
    public final ImageView profilePictureImageView;

    @androidx.annotation.NonNull
    public final ImageButton removeNotificationButton;

    /**
     * Typed as plain View, so any view class may carry the separatorLine id.
     */
    @androidx.annotation.NonNull
    public final View separatorLine;

    private RequestItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
                               @androidx.annotation.NonNull ImageButton acceptNotificationButton,
                               @androidx.annotation.NonNull LinearLayout buttonsLayout,
                               @androidx.annotation.NonNull TextView descriptionTextView,
                               @androidx.annotation.NonNull TextView nameTextView,
                               @androidx.annotation.NonNull ImageView profilePictureImageView,
                               @androidx.annotation.NonNull ImageButton removeNotificationButton,
                               @androidx.annotation.NonNull View separatorLine) {
        this.rootView = rootView;
        this.acceptNotificationButton = acceptNotificationButton;
        this.buttonsLayout = buttonsLayout;
        this.descriptionTextView = descriptionTextView;
        this.nameTextView = nameTextView;
        this.profilePictureImageView = profilePictureImageView;
        this.removeNotificationButton = removeNotificationButton;
        this.separatorLine = separatorLine;
    }

    @androidx.annotation.NonNull
    public static RequestItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups follow this order: acceptNotificationButton, buttonsLayout, descriptionTextView,
        // nameTextView, profilePictureImageView, removeNotificationButton, separatorLine. If
        // descriptionTextView and separatorLine are both absent, id holds descriptionTextView's id
        // when its check fails, so that is the name in the message.
        int id = R.id.acceptNotificationButton;
        ImageButton acceptNotificationButton = rootView.findViewById(id);
        if (acceptNotificationButton != null) {
            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = rootView.findViewById(id);
            if (buttonsLayout != null) {
                id = R.id.descriptionTextView;
                TextView descriptionTextView = rootView.findViewById(id);
                if (descriptionTextView != null) {
                    id = R.id.nameTextView;
                    TextView nameTextView = rootView.findViewById(id);
                    if (nameTextView != null) {
                        id = R.id.profilePictureImageView;
                        ImageView profilePictureImageView = rootView.findViewById(id);
                        if (profilePictureImageView != null) {
                            id = R.id.removeNotificationButton;
                            ImageButton removeNotificationButton = rootView.findViewById(id);
                            if (removeNotificationButton != null) {
                                id = R.id.separatorLine;
                                View separatorLine = rootView.findViewById(id);
                                if (separatorLine != null) {
                                    // Reached only after all seven checks pass; the root is cast
                                    // to LinearLayout only at this point.
                                    return new RequestItemBinding((LinearLayout) rootView, acceptNotificationButton, buttonsLayout, descriptionTextView, nameTextView, profilePictureImageView, removeNotificationButton, separatorLine);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the failed lookup into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static RequestItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only for LayoutParams during inflation and for addView when attachToParent is
     * true, which requires a non-null parent; bind receives the inflated row either way.
     */
    @androidx.annotation.NonNull
    public static RequestItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.request_item_layout_v2, parent, false);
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
