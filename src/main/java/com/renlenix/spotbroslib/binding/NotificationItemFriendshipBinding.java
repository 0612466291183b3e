/*
 * Binds the notification_item_friendship layout, a LinearLayout root, to seven typed child views
 * held in final fields. inflate creates the layout and passes it to bind, which resolves the
 * children one by one in declaration order. The first missing ID stops the search and is reported
 * by resource name in a NullPointerException, so a returned binding always has every field set.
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

public final class NotificationItemFriendshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout friendshipBox;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  @NonNull
  public final TextView userCompany;

  @NonNull
  public final TextView userName;

  /**
   * The parameter boxFriendShip is stored as friendshipBox, matching the R.id.boxFriendShip lookup
   * in bind.
   */
  private NotificationItemFriendshipBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxFriendShip, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView, @NonNull TextView userCompany,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.friendshipBox = boxFriendShip;
    this.notificationTextView = notificationTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
    this.userCompany = userCompany;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemFriendshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemFriendshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item itself for bind; when attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.notification_item_friendship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemFriendshipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID it searched for, which the code
    // after the block reports.
    missingId: {
      id = R.id.boxFriendShip;
      RelativeLayout friendshipBox = rootView.findViewById(id);
      if (friendshipBox == null) {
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
      // separatorLine is typed as a plain View, so any view type with this ID is accepted.
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      TextView updateTimeTextView = rootView.findViewById(id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      id = R.id.userCompany;
      TextView userCompany = rootView.findViewById(id);
      if (userCompany == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new NotificationItemFriendshipBinding((LinearLayout) rootView, friendshipBox,
          notificationTextView, profilePictureImageView, separatorLine, updateTimeTextView,
          userCompany, userName);
    }
    // For example, if userCompany is absent, id still holds R.id.userCompany here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
