/*
 * Holds typed references to the two choices in the dialog_create_group_or_broadcastlist layout,
 * each made of a container, an icon and a label. inflate builds the tree and passes the root to
 * bind. bind looks up all six children in a fixed order and hands them to the private constructor,
 * or throws naming the first id it could not find. An instance therefore always has every field
 * set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class CreateGroupOrBroadcastListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the broadcast-list choice; its icon and label are the separate fields below.
   */
  @NonNull
  public final LinearLayout boxCreateBroadcastList;

  @NonNull
  public final LinearLayout boxCreateGroup;

  @NonNull
  public final AppCompatImageView iconCreateBroadcastList;

  @NonNull
  public final AppCompatImageView iconCreateGroup;

  @NonNull
  public final TextView txtCreateBroadcastList;

  @NonNull
  public final TextView txtCreateGroup;

  private CreateGroupOrBroadcastListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxCreateBroadcastList, @NonNull LinearLayout boxCreateGroup,
      @NonNull AppCompatImageView iconCreateBroadcastList,
      @NonNull AppCompatImageView iconCreateGroup, @NonNull TextView txtCreateBroadcastList,
      @NonNull TextView txtCreateGroup) {
    this.rootView = rootView;
    this.boxCreateBroadcastList = boxCreateBroadcastList;
    this.boxCreateGroup = boxCreateGroup;
    this.iconCreateBroadcastList = iconCreateBroadcastList;
    this.iconCreateGroup = iconCreateGroup;
    this.txtCreateBroadcastList = txtCreateBroadcastList;
    this.txtCreateGroup = txtCreateGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the root get layout params for that parent.
    // Attaching is done separately below, only when the flag is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_create_group_or_broadcastlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupOrBroadcastListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order of checks is containers first, then icons, then labels, and it decides which id a
      // failure reports.
      id = R.id.boxCreateBroadcastList;
      LinearLayout boxCreateBroadcastList = rootView.findViewById(id);
      if (boxCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.boxCreateGroup;
      LinearLayout boxCreateGroup = rootView.findViewById(id);
      if (boxCreateGroup == null) {
        break missingId;
      }

      id = R.id.iconCreateBroadcastList;
      AppCompatImageView iconCreateBroadcastList = rootView.findViewById(id);
      if (iconCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.iconCreateGroup;
      AppCompatImageView iconCreateGroup = rootView.findViewById(id);
      if (iconCreateGroup == null) {
        break missingId;
      }

      id = R.id.txtCreateBroadcastList;
      TextView txtCreateBroadcastList = rootView.findViewById(id);
      if (txtCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.txtCreateGroup;
      TextView txtCreateGroup = rootView.findViewById(id);
      if (txtCreateGroup == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so none of the constructor arguments is
      // null.
      return new CreateGroupOrBroadcastListBinding((LinearLayout) rootView, boxCreateBroadcastList,
          boxCreateGroup, iconCreateBroadcastList, iconCreateGroup, txtCreateBroadcastList,
          txtCreateGroup);
    }
    // Example: if only txtCreateGroup is missing, the first five checks pass and the message names
    // txtCreateGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
