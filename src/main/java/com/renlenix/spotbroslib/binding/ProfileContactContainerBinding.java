/*
 * Holds typed references to the profile_contact_container layout: a LinearLayout root with nine
 * ListItemWithIconView rows and one separator View. inflate builds the tree and passes its root to
 * bind, which finds each child by id and throws on the first one it cannot find, so a returned
 * instance has every field set. Most layout ids are snake_case and map to camelCase fields, for
 * example R.id.add_contact to addContact.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ListItemWithIconView;

public final class ProfileContactContainerBinding implements ViewBinding {

    /**
     * Exposed through getRoot. bind casts the root to LinearLayout, so a layout with another root
     * type fails with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * Public, final and non-null once constructed, like every row field. Each row is looked up
     * under its snake_case id.
     */
    @androidx.annotation.NonNull
    public final ListItemWithIconView addContact;

    @androidx.annotation.NonNull
    public final ListItemWithIconView callContact;

    @androidx.annotation.NonNull
    public final ListItemWithIconView cancelRequest;

    @androidx.annotation.NonNull
    public final ListItemWithIconView deleteContact;

    /**
     * The only child typed as a plain View, so any view class under R.id.descriptionBoxSeparator
     * is accepted.
     */
    @androidx.annotation.NonNull
    public final View descriptionBoxSeparator;

    @androidx.annotation.NonNull
    public final ListItemWithIconView lockContact;

    @androidx.annotation.NonNull
    public final ListItemWithIconView sendMessage;

    @androidx.annotation.NonNull
    public final ListItemWithIconView sendRequest;

    @androidx.annotation.NonNull
    public final ListItemWithIconView showContacts;

    @androidx.annotation.NonNull
    public final ListItemWithIconView unlockContact;

    /**
     * Private: bind is the only caller, and it passes views it has already checked.
     */
    private ProfileContactContainerBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ListItemWithIconView addContact,
            @androidx.annotation.NonNull ListItemWithIconView callContact,
            @androidx.annotation.NonNull ListItemWithIconView cancelRequest,
            @androidx.annotation.NonNull ListItemWithIconView deleteContact,
            @androidx.annotation.NonNull View descriptionBoxSeparator,
            @androidx.annotation.NonNull ListItemWithIconView lockContact,
            @androidx.annotation.NonNull ListItemWithIconView sendMessage,
            @androidx.annotation.NonNull ListItemWithIconView sendRequest,
            @androidx.annotation.NonNull ListItemWithIconView showContacts,
            @androidx.annotation.NonNull ListItemWithIconView unlockContact) {
        this.rootView = rootView;
        this.addContact = addContact;
        this.callContact = callContact;
        this.cancelRequest = cancelRequest;
        this.deleteContact = deleteContact;
        this.descriptionBoxSeparator = descriptionBoxSeparator;
        this.lockContact = lockContact;
        this.sendMessage = sendMessage;
        this.sendRequest = sendRequest;
        this.showContacts = showContacts;
        this.unlockContact = unlockContact;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        // Returns the stored root, the same view that was passed to bind.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileContactContainerBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes no parent, so layout params for the root are not generated from the XML and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProfileContactContainerBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout's own root. Attaching
        // happens by hand below, and only when asked.
        View root = inflater.inflate(R.layout.profile_contact_container, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProfileContactContainerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // For a missing child, break skips the return and falls through to the throw, with id
        // naming the lookup that failed.
        missingId: {
            id = R.id.add_contact;
            ListItemWithIconView addContact = rootView.findViewById(id);
            if (addContact == null) {
                break missingId;
            }
            id = R.id.call_contact;
            ListItemWithIconView callContact = rootView.findViewById(id);
            if (callContact == null) {
                break missingId;
            }
            id = R.id.cancel_request;
            ListItemWithIconView cancelRequest = rootView.findViewById(id);
            if (cancelRequest == null) {
                break missingId;
            }
            id = R.id.delete_contact;
            ListItemWithIconView deleteContact = rootView.findViewById(id);
            if (deleteContact == null) {
                break missingId;
            }
            // The separator uses a camelCase id, unlike the snake_case ids around it.
            id = R.id.descriptionBoxSeparator;
            View descriptionBoxSeparator = rootView.findViewById(id);
            if (descriptionBoxSeparator == null) {
                break missingId;
            }
            id = R.id.lock_contact;
            ListItemWithIconView lockContact = rootView.findViewById(id);
            if (lockContact == null) {
                break missingId;
            }
            id = R.id.send_message;
            ListItemWithIconView sendMessage = rootView.findViewById(id);
            if (sendMessage == null) {
                break missingId;
            }
            id = R.id.send_request;
            ListItemWithIconView sendRequest = rootView.findViewById(id);
            if (sendRequest == null) {
                break missingId;
            }
            id = R.id.show_contacts;
            ListItemWithIconView showContacts = rootView.findViewById(id);
            if (showContacts == null) {
                break missingId;
            }
            id = R.id.unlock_contact;
            ListItemWithIconView unlockContact = rootView.findViewById(id);
            if (unlockContact == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view.
            return new ProfileContactContainerBinding((LinearLayout) rootView, addContact,
                    callContact, cancelRequest, deleteContact, descriptionBoxSeparator, lockContact,
                    sendMessage, sendRequest, showContacts, unlockContact);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the name from getResourceName, so the missing id shows as a readable
        // resource name rather than a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
