/*
 * Binds a ConstraintLayout root that holds a counter TextView, a CardView and an ImageView. The
 * root itself also serves as the fourth field. The inflate methods create the tree and delegate to
 * bind. bind looks up the three children by id in a fixed order and fails on the first one it
 * cannot find. The returned holder keeps direct references, so callers skip repeated findViewById
 * calls.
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

public final class NotificationNewsfeedBadgeBinding implements ViewBinding {
  /**
   * bind casts the supplied view to ConstraintLayout; a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCounterNewsfeed;

  @NonNull
  public final CardView chatNumMessagesCarView;

  @NonNull
  public final ImageView image;

  /**
   * Always the same object as rootView, because bind passes the root in for both parameters.
   */
  @NonNull
  public final ConstraintLayout notificationNewsfeed;

  private NotificationNewsfeedBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCounterNewsfeed, @NonNull CardView chatNumMessagesCarView,
      @NonNull ImageView image, @NonNull ConstraintLayout notificationNewsfeed) {
    this.rootView = rootView;
    this.badgeCounterNewsfeed = badgeCounterNewsfeed;
    this.chatNumMessagesCarView = chatNumMessagesCarView;
    this.image = image;
    this.notificationNewsfeed = notificationNewsfeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNewsfeedBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with parent only for layout parameters. Attaching is done separately
   * with addView when attachToParent is true, so a null parent is allowed only when that flag is
   * false.
   */
  @NonNull
  public static NotificationNewsfeedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_newsfeed_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNewsfeedBadgeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in this order: badge counter, card, image. If the card and the image are both
    // absent, the exception names the card, because id holds the first failing id when the block
    // is left.
    missingId: {
      id = R.id.badge_counter_newsfeed;
      TextView badgeCounterNewsfeed = rootView.findViewById(id);
      if (badgeCounterNewsfeed == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesCarView;
      CardView chatNumMessagesCarView = rootView.findViewById(id);
      if (chatNumMessagesCarView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed here, since the root view is this element itself. A missing id
      // therefore cannot occur for this field.
      ConstraintLayout notificationNewsfeed = (ConstraintLayout) rootView;

      return new NotificationNewsfeedBadgeBinding((ConstraintLayout) rootView,
          badgeCounterNewsfeed, chatNumMessagesCarView, image, notificationNewsfeed);
    }
    // Reached only through a break; the id becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
