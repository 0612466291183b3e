/*
 * Binds the group profile container layout, a FrameLayout root with five ListItemWithIconView rows
 * and one separator view. Inflating always goes through bind, which checks the six ids in
 * declaration order and throws on the first one that is absent. Only a complete set of views
 * reaches the private constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ListItemWithIconView;

public final class ProfileGroupContainerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * The rows use the custom ListItemWithIconView. The assignment in bind fails with
   * ClassCastException if the view under this id is of another type.
   */
  @NonNull
  public final ListItemWithIconView detailNumAdmins;

  @NonNull
  public final ListItemWithIconView detailNumMembers;

  @NonNull
  public final ListItemWithIconView editGroup;

  @NonNull
  public final ListItemWithIconView joinButton;

  @NonNull
  public final ListItemWithIconView leaveButton;

  /**
   * This is typed as a plain View, so bind accepts any view under this id.
   */
  @NonNull
  public final View leaveGroupSeparator;

  private ProfileGroupContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ListItemWithIconView detailNumAdmins,
      @NonNull ListItemWithIconView detailNumMembers, @NonNull ListItemWithIconView editGroup,
      @NonNull ListItemWithIconView joinButton, @NonNull ListItemWithIconView leaveButton,
      @NonNull View leaveGroupSeparator) {
    this.rootView = rootView;
    this.detailNumAdmins = detailNumAdmins;
    this.detailNumMembers = detailNumMembers;
    this.editGroup = editGroup;
    this.joinButton = joinButton;
    this.leaveButton = leaveButton;
    this.leaveGroupSeparator = leaveGroupSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to shape layout params. It is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGroupContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out leaves id set to the failing lookup. For example, with joinButton absent, three
    // checks pass, id becomes R.id.joinButton, the fourth check breaks, and the exception names
    // joinButton without checking leaveButton or leaveGroupSeparator.
    missingId: {
      // Some resource ids use underscores, as detail_numAdmins does, while the fields drop them.
      // The error message reports the resource name, not the field name.
      id = R.id.detail_numAdmins;
      ListItemWithIconView detailNumAdmins = rootView.findViewById(id);
      if (detailNumAdmins == null) {
        break missingId;
      }

      id = R.id.detail_numMembers;
      ListItemWithIconView detailNumMembers = rootView.findViewById(id);
      if (detailNumMembers == null) {
        break missingId;
      }

      id = R.id.edit_group;
      ListItemWithIconView editGroup = rootView.findViewById(id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.joinButton;
      ListItemWithIconView joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      ListItemWithIconView leaveButton = rootView.findViewById(id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.leaveGroupSeparator;
      View leaveGroupSeparator = rootView.findViewById(id);
      if (leaveGroupSeparator == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type.
      return new ProfileGroupContainerBinding((FrameLayout) rootView, detailNumAdmins,
          detailNumMembers, editGroup, joinButton, leaveButton, leaveGroupSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
