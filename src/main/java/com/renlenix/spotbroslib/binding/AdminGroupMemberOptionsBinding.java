/*
 * Wraps an inflated member-options layout and holds direct references to its eight required child
 * views, so callers do not have to repeat lookups. Both inflate overloads build the view tree from
 * R.layout.dialog_admin_group_member_options_v2 and pass it to bind. bind resolves each child by
 * id, stops at the first one that is absent and casts the root to LinearLayout. The binding keeps
 * no state beyond these final references, so one instance belongs to one view tree.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class AdminGroupMemberOptionsBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same object passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout banUser;

    @NonNull
    public final LinearLayout callUser;

    @NonNull
    public final LinearLayout makeAdmin;

    @NonNull
    public final EmojiTextView nameUser;

    @NonNull
    public final LinearLayout sendMessage;

    /**
     * Both separators are typed as plain View, so only View methods such as setVisibility are
     * available on them without a cast.
     */
    @NonNull
    public final View separatorMakeAdmin;

    @NonNull
    public final View separatorViewProfile;

    @NonNull
    public final LinearLayout viewProfileUser;

    private AdminGroupMemberOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banUser,
                                           @NonNull LinearLayout callUser, @NonNull LinearLayout makeAdmin,
                                           @NonNull EmojiTextView nameUser, @NonNull LinearLayout sendMessage,
                                           @NonNull View separatorMakeAdmin, @NonNull View separatorViewProfile,
                                           @NonNull LinearLayout viewProfileUser) {
        this.rootView = rootView;
        this.banUser = banUser;
        this.callUser = callUser;
        this.makeAdmin = makeAdmin;
        this.nameUser = nameUser;
        this.sendMessage = sendMessage;
        this.separatorMakeAdmin = separatorMakeAdmin;
        this.separatorViewProfile = separatorViewProfile;
        this.viewProfileUser = viewProfileUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminGroupMemberOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-generated layout params; the caller
        // must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminGroupMemberOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The parent is passed with attach set to false so that it only supplies layout params for
        // the root. Attaching is done by hand below, so inflate returns the new root rather than
        // the parent, and that root is what bind receives.
        View root = inflater.inflate(R.layout.dialog_admin_group_member_options_v2, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminGroupMemberOptionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // Each step stores the id before looking it up, so a break leaves id holding the first
        // missing view in the order listed. For example, a tree missing both callUser and nameUser
        // reports callUser, and nameUser is never searched.
        missingId: {
            id = R.id.banUser;
            LinearLayout banUser = rootView.findViewById(id);
            if (banUser == null) {
                break missingId;
            }

            id = R.id.callUser;
            LinearLayout callUser = rootView.findViewById(id);
            if (callUser == null) {
                break missingId;
            }

            id = R.id.makeAdmin;
            LinearLayout makeAdmin = rootView.findViewById(id);
            if (makeAdmin == null) {
                break missingId;
            }

            id = R.id.nameUser;
            EmojiTextView nameUser = rootView.findViewById(id);
            if (nameUser == null) {
                break missingId;
            }

            id = R.id.sendMessage;
            LinearLayout sendMessage = rootView.findViewById(id);
            if (sendMessage == null) {
                break missingId;
            }

            id = R.id.separatorMakeAdmin;
            View separatorMakeAdmin = rootView.findViewById(id);
            if (separatorMakeAdmin == null) {
                break missingId;
            }

            id = R.id.separatorViewProfile;
            View separatorViewProfile = rootView.findViewById(id);
            if (separatorViewProfile == null) {
                break missingId;
            }

            id = R.id.viewProfileUser;
            LinearLayout viewProfileUser = rootView.findViewById(id);
            if (viewProfileUser == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new AdminGroupMemberOptionsBinding((LinearLayout) rootView, banUser, callUser, makeAdmin, nameUser,
                    sendMessage, separatorMakeAdmin, separatorViewProfile, viewProfileUser);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example ending in id/makeAdmin, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
