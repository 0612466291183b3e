/*
 * Wraps notification_item_layout, a LinearLayout row with a RelativeLayout box, a profile picture,
 * the notification text, an update-time text and a separator. inflate builds the views and passes
 * them to bind, which finds all five children by id before the private constructor stores them in
 * final fields. If any child is missing, bind throws a NullPointerException naming the first
 * absent id, so a returned binding never has a null field.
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

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxNotification;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Typed as a plain View, so any view subclass carrying this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxNotification, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxNotification = boxNotification;
    this.notificationTextView = notificationTextView;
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
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row. parent, when given, still shapes
    // its layout params, and addView below attaches only on request, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is boxNotification, notificationTextView, profilePictureImageView,
    // separatorLine, updateTimeTextView. For example, with only separatorLine absent, three ids
    // pass, id becomes R.id.separatorLine, and the break sends that id to the exception.
    missingId: {
      id = R.id.boxNotification;
      RelativeLayout boxNotification = rootView.findViewById(id);
      if (boxNotification == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TextView notificationTextView = rootView.findViewById(id);
      if (notificationTextView == null) {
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

      // The root cast throws ClassCastException if the row is not a LinearLayout.
      return new NotificationItemBinding((LinearLayout) rootView, boxNotification,
          notificationTextView, profilePictureImageView, separatorLine, updateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
