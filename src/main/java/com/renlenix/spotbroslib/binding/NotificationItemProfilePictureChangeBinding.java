/*
 * Wraps the notification_item_profile_picture_change layout: a LinearLayout root holding a picture
 * box, a profile image, three text views and a plain View named as a separator. bind resolves the
 * seven children in a fixed order and stops at the first absent ID. Both inflate overloads inflate
 * the layout unattached, add it to the parent when asked, and end in bind. Every field is final
 * and set once in the private constructor, so a binding always refers to the views of the one root
 * it was built from.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NotificationItemProfilePictureChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxPictureChange;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final LinearLayout profilePictureBoxContainer;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * This field is typed as a plain View, so the lookup accepts any view class with this ID, and
   * callers get no widget-specific methods.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  private NotificationItemProfilePictureChangeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxPictureChange, @NonNull TextView descriptionTextView,
      @NonNull TextView notificationTextView, @NonNull LinearLayout profilePictureBoxContainer,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxPictureChange = boxPictureChange;
    this.descriptionTextView = descriptionTextView;
    this.notificationTextView = notificationTextView;
    this.profilePictureBoxContainer = profilePictureBoxContainer;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemProfilePictureChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemProfilePictureChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it. The root is
    // then added by hand only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_profile_picture_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemProfilePictureChangeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one. When several views are
    // missing, only the first is reported: boxPictureChange before descriptionTextView, and so on.
    missingId: {
      id = R.id.boxPictureChange;
      RelativeLayout boxPictureChange = rootView.findViewById(id);
      if (boxPictureChange == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TextView notificationTextView = rootView.findViewById(id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureBoxContainer;
      // findViewById searches the root and its descendants, so these IDs need only appear
      // somewhere in the inflated tree, not as direct children.
      LinearLayout profilePictureBoxContainer = rootView.findViewById(id);
      if (profilePictureBoxContainer == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = rootView.findViewById(id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      TextView updateTimeTextView = rootView.findViewById(id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      return new NotificationItemProfilePictureChangeBinding((LinearLayout) rootView, boxPictureChange,
          descriptionTextView, notificationTextView, profilePictureBoxContainer,
          profilePictureImageView, separatorLine, updateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
