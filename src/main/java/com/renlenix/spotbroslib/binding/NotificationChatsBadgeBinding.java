/*
 * Binds a badge layout that is inflated straight into a caller's container rather than into a view
 * of its own. The binding's root is that container, and the badge text view is found by searching
 * it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class NotificationChatsBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView notificationsChatsBadge;

  private NotificationChatsBadgeBinding(@NonNull View rootView,
      @NonNull TextView notificationsChatsBadge) {
    this.rootView = rootView;
    this.notificationsChatsBadge = notificationsChatsBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationChatsBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException carrying the message "parent" before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so no addView call is
    // needed.
    inflater.inflate(R.layout.notification_chats_badge, parent);
    // The parent is passed to bind, so getRoot returns the caller's container and the lookup
    // searches everything already inside it, not only the badge.
    return bind(parent);
  }

  @NonNull
  public static NotificationChatsBadgeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.notificationsChatsBadge;
      TextView notificationsChatsBadge = rootView.findViewById(id);
      if (notificationsChatsBadge == null) {
        break missingId;
      }

      return new NotificationChatsBadgeBinding(rootView, notificationsChatsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
