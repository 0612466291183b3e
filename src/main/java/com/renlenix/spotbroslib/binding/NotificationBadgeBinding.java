/*
 * Binds the notification_badge layout: a ConstraintLayout root containing a counter TextView, a
 * CardView and an ImageView. inflate builds the tree and passes its root to bind, which finds the
 * three children by id and throws a NullPointerException naming the first one that is absent.
 * requestInvitation is the root itself, so it always exists once the cast succeeds.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NotificationBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCounter;

  /**
   * Found under R.id.chatNumMessagesCarView.
   */
  @NonNull
  public final CardView chatNumMessagesCardView;

  @NonNull
  public final ImageView image;

  /**
   * Alias of rootView: this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout requestInvitation;

  private NotificationBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCounter, @NonNull CardView chatNumMessagesCardView,
      @NonNull ImageView image, @NonNull ConstraintLayout requestInvitation) {
    this.rootView = rootView;
    this.badgeCounter = badgeCounter;
    this.chatNumMessagesCardView = chatNumMessagesCardView;
    this.image = image;
    this.requestInvitation = requestInvitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here. addView below does that only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.notification_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBadgeBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    // The order badge_counter, chatNumMessagesCarView, image decides which id is reported.
    // Example: with the card and the image both absent, id holds R.id.chatNumMessagesCarView when
    // the block is left.
    missingId: {
      id = R.id.badge_counter;
      TextView badgeCounter = rootView.findViewById(id);
      if (badgeCounter == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesCarView;
      CardView chatNumMessagesCardView = rootView.findViewById(id);
      if (chatNumMessagesCardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // A cast, not a lookup, so no id is checked; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout requestInvitation = (ConstraintLayout) rootView;

      return new NotificationBadgeBinding((ConstraintLayout) rootView, badgeCounter,
          chatNumMessagesCardView, image, requestInvitation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
