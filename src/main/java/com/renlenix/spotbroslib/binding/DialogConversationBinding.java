/*
 * Binds the nine required child views of the dialog_conversation layout, including an
 * EmojiTextView for the name, to fields of a binding rooted at a LinearLayout. inflate inflates
 * the layout and passes its root to bind. bind looks up each child by id in declaration order and
 * throws naming the first one missing; otherwise it builds the binding through the private
 * constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Every field is non-null once the binding is built, because bind constructs it only after every
 * lookup succeeded.
 */
public final class DialogConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout closeChatMenu;
    @NonNull
    public final ImageView leaveGroup;
    @NonNull
    public final LinearLayout leaveMenu;
    @NonNull
    public final LinearLayout muteNotificationsMenu;
    @NonNull
    public final EmojiTextView name;
    @NonNull
    public final LinearLayout showContactsMenu;
    @NonNull
    public final LinearLayout showMembersMenu;
    @NonNull
    public final LinearLayout showProfileMenu;
    @NonNull
    public final LinearLayout unMuteNotificationsMenu;

    /**
     * Private, so bind is the only way in. Several LinearLayout parameters sit side by side, so
     * their order must match the call in bind, or a menu field would hold the wrong row without
     * any compile error.
     */
    private DialogConversationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeChatMenu,
            @NonNull ImageView leaveGroup, @NonNull LinearLayout leaveMenu,
            @NonNull LinearLayout muteNotificationsMenu, @NonNull EmojiTextView name,
            @NonNull LinearLayout showContactsMenu, @NonNull LinearLayout showMembersMenu,
            @NonNull LinearLayout showProfileMenu,
            @NonNull LinearLayout unMuteNotificationsMenu) {
        this.rootView = rootView;
        this.closeChatMenu = closeChatMenu;
        this.leaveGroup = leaveGroup;
        this.leaveMenu = leaveMenu;
        this.muteNotificationsMenu = muteNotificationsMenu;
        this.name = name;
        this.showContactsMenu = showContactsMenu;
        this.showMembersMenu = showMembersMenu;
        this.showProfileMenu = showProfileMenu;
        this.unMuteNotificationsMenu = unMuteNotificationsMenu;
    }

    /**
     * rootView must be a LinearLayout. The cast happens only when the binding is built, after all
     * lookups, so a wrong root type throws ClassCastException only if every child was found.
     */
    @NonNull
    public static DialogConversationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The throw below runs only when a break leaves this block; a full pass ends in the
        // return.
        missingId:
        {
            id = R.id.closeChatMenu;
            LinearLayout closeChatMenu = rootView.findViewById(id);
            if (closeChatMenu == null) {
                break missingId;
            }
            id = R.id.leaveGroup;
            ImageView leaveGroup = rootView.findViewById(id);
            if (leaveGroup == null) {
                break missingId;
            }
            id = R.id.leaveMenu;
            LinearLayout leaveMenu = rootView.findViewById(id);
            if (leaveMenu == null) {
                break missingId;
            }
            id = R.id.muteNotificationsMenu;
            LinearLayout muteNotificationsMenu = rootView.findViewById(id);
            if (muteNotificationsMenu == null) {
                break missingId;
            }
            // findViewById returns whatever type this assignment asks for. If the view under this
            // id is not an EmojiTextView, the assignment throws ClassCastException rather than
            // reporting a missing view.
            id = R.id.name;
            EmojiTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }
            id = R.id.showContactsMenu;
            LinearLayout showContactsMenu = rootView.findViewById(id);
            if (showContactsMenu == null) {
                break missingId;
            }
            id = R.id.showMembersMenu;
            LinearLayout showMembersMenu = rootView.findViewById(id);
            if (showMembersMenu == null) {
                break missingId;
            }
            id = R.id.showProfileMenu;
            LinearLayout showProfileMenu = rootView.findViewById(id);
            if (showProfileMenu == null) {
                break missingId;
            }
            id = R.id.unMuteNotificationsMenu;
            LinearLayout unMuteNotificationsMenu = rootView.findViewById(id);
            if (unMuteNotificationsMenu == null) {
                break missingId;
            }
            return new DialogConversationBinding((LinearLayout) rootView, closeChatMenu, leaveGroup,
                    leaveMenu, muteNotificationsMenu, name, showContactsMenu, showMembersMenu,
                    showProfileMenu, unMuteNotificationsMenu);
        }
        // getResourceName gives the qualified name of the first id that failed, so the message
        // names the missing view, such as leaveMenu, rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConversationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. Passing false keeps the return value as the
        // layout root, which is what bind expects.
        View root = inflater.inflate(R.layout.dialog_conversation, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
