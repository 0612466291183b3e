/*
 * Binds a ConstraintLayout-rooted item holding two ShapeableImageViews and an AppCompatTextView.
 * The boxUser reference is the root view itself, not a separate child. inflate passes the inflated
 * tree to bind. bind finds the three children by id and throws with the first missing id's
 * resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class UserIslandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one view it
   * receives.
   */
  @NonNull
  public final ConstraintLayout boxUser;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ShapeableImageView profileMakiIcon;

  @NonNull
  public final AppCompatTextView txtDistance;

  private UserIslandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxUser, @NonNull ShapeableImageView profileImage,
      @NonNull ShapeableImageView profileMakiIcon, @NonNull AppCompatTextView txtDistance) {
    this.rootView = rootView;
    this.boxUser = boxUser;
    this.profileImage = profileImage;
    this.profileMakiIcon = profileMakiIcon;
    this.txtDistance = txtDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserIslandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's LayoutParams. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_user_island, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserIslandBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // boxUser is not looked up by id. The root itself is cast, so this step cannot break out,
      // and a root that is not a ConstraintLayout throws a ClassCastException before any child
      // lookup.
      ConstraintLayout boxUser = (ConstraintLayout) rootView;

      // If several children are missing, the first in the order profileImage, profileMakiIcon,
      // txtDistance is the one reported.
      id = R.id.profileImage;
      ShapeableImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileMakiIcon;
      ShapeableImageView profileMakiIcon = rootView.findViewById(id);
      if (profileMakiIcon == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      AppCompatTextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root and boxUser arguments are the same
      // object.
      return new UserIslandBinding((ConstraintLayout) rootView, boxUser, profileImage,
          profileMakiIcon, txtDistance);
    }
    // getResourceName converts the failed id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
