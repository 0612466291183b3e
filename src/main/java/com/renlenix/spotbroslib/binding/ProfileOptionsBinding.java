/*
 * Binds the profile options layout, a set of sixteen action rows, each a ListItemWithIconView.
 * inflate places the layout's contents directly into a caller-supplied container and binds against
 * that container. bind resolves every row by id in alphabetical order and builds the binding only
 * if all are found; the first absent row stops the scan and is named in the thrown exception.
 * Callers then show, hide or wire each action through its public field.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ListItemWithIconView;

import java.util.Objects;

public final class ProfileOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListItemWithIconView addContact;

  @NonNull
  public final ListItemWithIconView callContact;

  @NonNull
  public final ListItemWithIconView cancelRequest;

  @NonNull
  public final ListItemWithIconView deleteContact;

  @NonNull
  public final ListItemWithIconView editProfile;

  @NonNull
  public final ListItemWithIconView joinSpot;

  @NonNull
  public final ListItemWithIconView leaveSpot;

  @NonNull
  public final ListItemWithIconView lockContact;

  @NonNull
  public final ListItemWithIconView sendMessage;

  @NonNull
  public final ListItemWithIconView sendRequest;

  @NonNull
  public final ListItemWithIconView showContacts;

  @NonNull
  public final ListItemWithIconView subscribeApp;

  @NonNull
  public final ListItemWithIconView unlockContact;

  @NonNull
  public final ListItemWithIconView unsubscribeApp;

  @NonNull
  public final ListItemWithIconView videocallContact;

  @NonNull
  public final ListItemWithIconView viewSpotMembers;

  /**
   * All parameters share one type and are assigned by position, so reordering them here or in the
   * call inside bind still compiles but silently binds rows to the wrong fields.
   */
  private ProfileOptionsBinding(@NonNull View rootView,
      @NonNull ListItemWithIconView addContact, @NonNull ListItemWithIconView callContact,
      @NonNull ListItemWithIconView cancelRequest,
      @NonNull ListItemWithIconView deleteContact, @NonNull ListItemWithIconView editProfile,
      @NonNull ListItemWithIconView joinSpot, @NonNull ListItemWithIconView leaveSpot,
      @NonNull ListItemWithIconView lockContact, @NonNull ListItemWithIconView sendMessage,
      @NonNull ListItemWithIconView sendRequest, @NonNull ListItemWithIconView showContacts,
      @NonNull ListItemWithIconView subscribeApp, @NonNull ListItemWithIconView unlockContact,
      @NonNull ListItemWithIconView unsubscribeApp,
      @NonNull ListItemWithIconView videocallContact,
      @NonNull ListItemWithIconView viewSpotMembers) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.callContact = callContact;
    this.cancelRequest = cancelRequest;
    this.deleteContact = deleteContact;
    this.editProfile = editProfile;
    this.joinSpot = joinSpot;
    this.leaveSpot = leaveSpot;
    this.lockContact = lockContact;
    this.sendMessage = sendMessage;
    this.sendRequest = sendRequest;
    this.showContacts = showContacts;
    this.subscribeApp = subscribeApp;
    this.unlockContact = unlockContact;
    this.unsubscribeApp = unsubscribeApp;
    this.videocallContact = videocallContact;
    this.viewSpotMembers = viewSpotMembers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first so a null container fails with the message "parent" instead of failing
    // somewhere inside inflation.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this inflate call attaches the rows to it directly.
    inflater.inflate(R.layout.profile_options, parent);
    // Binding against the parent makes getRoot return the caller's container, and lookups search
    // its whole subtree.
    return bind(parent);
  }

  @NonNull
  public static ProfileOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Resource ids here use snake_case names such as add_contact, while the fields use
      // camelCase; the pairing is set only by these assignments.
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

      id = R.id.edit_profile;
      ListItemWithIconView editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.join_spot;
      ListItemWithIconView joinSpot = rootView.findViewById(id);
      if (joinSpot == null) {
        break missingId;
      }

      // Checks stop at the first miss: if join_spot and view_spot_members are both absent, only
      // join_spot is reported, because the later lookups never run.
      id = R.id.leave_spot;
      ListItemWithIconView leaveSpot = rootView.findViewById(id);
      if (leaveSpot == null) {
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

      id = R.id.subscribe_app;
      ListItemWithIconView subscribeApp = rootView.findViewById(id);
      if (subscribeApp == null) {
        break missingId;
      }

      id = R.id.unlock_contact;
      ListItemWithIconView unlockContact = rootView.findViewById(id);
      if (unlockContact == null) {
        break missingId;
      }

      id = R.id.unsubscribe_app;
      ListItemWithIconView unsubscribeApp = rootView.findViewById(id);
      if (unsubscribeApp == null) {
        break missingId;
      }

      id = R.id.videocall_contact;
      ListItemWithIconView videocallContact = rootView.findViewById(id);
      if (videocallContact == null) {
        break missingId;
      }

      id = R.id.view_spot_members;
      ListItemWithIconView viewSpotMembers = rootView.findViewById(id);
      if (viewSpotMembers == null) {
        break missingId;
      }

      // rootView is not cast, so any View container is accepted as the root, unlike the bindings
      // that require a specific root type.
      return new ProfileOptionsBinding(rootView, addContact, callContact, cancelRequest,
          deleteContact, editProfile, joinSpot, leaveSpot, lockContact, sendMessage, sendRequest,
          showContacts, subscribeApp, unlockContact, unsubscribeApp, videocallContact,
          viewSpotMembers);
    }
    // id holds the failing lookup, for example R.id.leave_spot when only that row is absent, and
    // getResourceName turns it into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
