/*
 * Holds typed references to the views of the dialog_options_user_location layout, so callers reach
 * each child without looking it up again. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or hands an already inflated root straight to
 * bind. bind resolves every child by resource ID and calls the private constructor only once all
 * of them are found, so every public field of a built instance is non-null. The root must be a
 * LinearLayout, because bind casts it and getRoot returns that same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionsUserLocationBinding implements ViewBinding {

    /**
     * The view bind received, cast to LinearLayout; kept private and reached only through getRoot.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout callUser;

    @androidx.annotation.NonNull
    public final EmojiTextView nameUser;

    @androidx.annotation.NonNull
    public final LinearLayout navigateTo;

    @androidx.annotation.NonNull
    public final LinearLayout removeMarker;

    @androidx.annotation.NonNull
    public final LinearLayout sendMessage;

    /**
     * The separators are typed as plain View, so bind checks only that they exist, whatever their
     * concrete class.
     */
    @androidx.annotation.NonNull
    public final View separatorNavigateTo;

    @androidx.annotation.NonNull
    public final View separatorShowUserToMap;

    @androidx.annotation.NonNull
    public final View separatorStartTrackingTo;

    @androidx.annotation.NonNull
    public final View separatorViewProfile;

    /**
     * The field name matches the resource ID R.id.separatorViewProfleCreatorMarker exactly as
     * spelled, and bind looks it up by that ID.
     */
    @androidx.annotation.NonNull
    public final View separatorViewProfleCreatorMarker;

    @androidx.annotation.NonNull
    public final LinearLayout showUserToMap;

    @androidx.annotation.NonNull
    public final LinearLayout trackingTo;

    @androidx.annotation.NonNull
    public final LinearLayout videoCallUser;

    @androidx.annotation.NonNull
    public final LinearLayout viewProfileCreatorMarker;

    @androidx.annotation.NonNull
    public final LinearLayout viewProfileUser;

    /**
     * Private, so bind is the only way in, and bind passes a value only after its null check.
     */
    private DialogOptionsUserLocationBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull LinearLayout callUser, @androidx.annotation.NonNull EmojiTextView nameUser,
            @androidx.annotation.NonNull LinearLayout navigateTo,
            @androidx.annotation.NonNull LinearLayout removeMarker, @androidx.annotation.NonNull LinearLayout sendMessage,
            @androidx.annotation.NonNull View separatorNavigateTo,
            @androidx.annotation.NonNull View separatorShowUserToMap,
            @androidx.annotation.NonNull View separatorStartTrackingTo,
            @androidx.annotation.NonNull View separatorViewProfile,
            @androidx.annotation.NonNull View separatorViewProfleCreatorMarker,
            @androidx.annotation.NonNull LinearLayout showUserToMap, @androidx.annotation.NonNull LinearLayout trackingTo,
            @androidx.annotation.NonNull LinearLayout videoCallUser,
            @androidx.annotation.NonNull LinearLayout viewProfileCreatorMarker,
            @androidx.annotation.NonNull LinearLayout viewProfileUser) {
        this.rootView = rootView;
        this.callUser = callUser;
        this.nameUser = nameUser;
        this.navigateTo = navigateTo;
        this.removeMarker = removeMarker;
        this.sendMessage = sendMessage;
        this.separatorNavigateTo = separatorNavigateTo;
        this.separatorShowUserToMap = separatorShowUserToMap;
        this.separatorStartTrackingTo = separatorStartTrackingTo;
        this.separatorViewProfile = separatorViewProfile;
        this.separatorViewProfleCreatorMarker = separatorViewProfleCreatorMarker;
        this.showUserToMap = showUserToMap;
        this.trackingTo = trackingTo;
        this.videoCallUser = videoCallUser;
        this.viewProfileCreatorMarker = viewProfileCreatorMarker;
        this.viewProfileUser = viewProfileUser;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no parent from which to build layout params for the root,
     * so whoever adds the root to a container must supply them.
     */
    @androidx.annotation.NonNull
    public static DialogOptionsUserLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogOptionsUserLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is what bind needs. The parent, when given, is still used to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.dialog_options_user_location, parent, false);
        // When attachToParent is true, parent must be non-null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogOptionsUserLocationBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up every required view; the first missing one is reported by its resource name.
        int id;
        // Each failed check breaks out of this labeled block and skips the return, landing on the
        // throw below. Because id always holds the last ID tried, it names the missing view. For
        // example, if callUser and nameUser are found but navigateTo is not, id equals
        // R.id.navigateTo at the break.
        missingId: {
            id = R.id.callUser;
            // findViewById searches rootView and all its descendants. A view with this ID but of
            // another class fails at this assignment with a ClassCastException, before the null
            // check is reached.
            LinearLayout callUser = rootView.findViewById(id);
            if (callUser == null) {
                break missingId;
            }

            id = R.id.nameUser;
            EmojiTextView nameUser = rootView.findViewById(id);
            if (nameUser == null) {
                break missingId;
            }

            id = R.id.navigateTo;
            LinearLayout navigateTo = rootView.findViewById(id);
            if (navigateTo == null) {
                break missingId;
            }

            id = R.id.removeMarker;
            LinearLayout removeMarker = rootView.findViewById(id);
            if (removeMarker == null) {
                break missingId;
            }

            id = R.id.sendMessage;
            LinearLayout sendMessage = rootView.findViewById(id);
            if (sendMessage == null) {
                break missingId;
            }

            id = R.id.separatorNavigateTo;
            View separatorNavigateTo = rootView.findViewById(id);
            if (separatorNavigateTo == null) {
                break missingId;
            }

            id = R.id.separatorShowUserToMap;
            View separatorShowUserToMap = rootView.findViewById(id);
            if (separatorShowUserToMap == null) {
                break missingId;
            }

            id = R.id.separatorStartTrackingTo;
            View separatorStartTrackingTo = rootView.findViewById(id);
            if (separatorStartTrackingTo == null) {
                break missingId;
            }

            id = R.id.separatorViewProfile;
            View separatorViewProfile = rootView.findViewById(id);
            if (separatorViewProfile == null) {
                break missingId;
            }

            id = R.id.separatorViewProfleCreatorMarker;
            View separatorViewProfleCreatorMarker = rootView.findViewById(id);
            if (separatorViewProfleCreatorMarker == null) {
                break missingId;
            }

            id = R.id.showUserToMap;
            LinearLayout showUserToMap = rootView.findViewById(id);
            if (showUserToMap == null) {
                break missingId;
            }

            id = R.id.trackingTo;
            LinearLayout trackingTo = rootView.findViewById(id);
            if (trackingTo == null) {
                break missingId;
            }

            id = R.id.videoCallUser;
            LinearLayout videoCallUser = rootView.findViewById(id);
            if (videoCallUser == null) {
                break missingId;
            }

            id = R.id.viewProfileCreatorMarker;
            LinearLayout viewProfileCreatorMarker = rootView.findViewById(id);
            if (viewProfileCreatorMarker == null) {
                break missingId;
            }

            id = R.id.viewProfileUser;
            LinearLayout viewProfileUser = rootView.findViewById(id);
            if (viewProfileUser == null) {
                break missingId;
            }

            // The root is cast only after every child is found. If the root is not a LinearLayout,
            // this throws ClassCastException even though all the children exist.
            return new DialogOptionsUserLocationBinding((LinearLayout) rootView, callUser, nameUser, navigateTo,
                    removeMarker, sendMessage, separatorNavigateTo, separatorShowUserToMap, separatorStartTrackingTo,
                    separatorViewProfile, separatorViewProfleCreatorMarker, showUserToMap, trackingTo, videoCallUser,
                    viewProfileCreatorMarker, viewProfileUser);
        }
        // Turns the int ID into its full resource name for the message. The missing view is
        // signalled with a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
