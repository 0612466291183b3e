/*
 * Wraps an inflated actionbar_main_activity layout, giving typed access to its LinearLayout root
 * and its two ActionButtonWithNumberIndicator children. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up the children by id and fails with the resource name of
 * the first one it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.actionbar.ActionButtonWithNumberIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButtonWithNumberIndicator friendRequestsButton;

  @NonNull
  public final ActionButtonWithNumberIndicator notificationsButton;

  private ActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButtonWithNumberIndicator btnFriendRequests,
      @NonNull ActionButtonWithNumberIndicator btnNotifications) {
    this.rootView = rootView;
    this.friendRequestsButton = btnFriendRequests;
    this.notificationsButton = btnNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. The view is added to it
   * separately, and only when attachToParent is true, which then requires parent to be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view. Friend
    // requests are checked before notifications, so if both are absent the message names
    // btn_friend_requests.
    int id;
    missingId: {
      id = R.id.btn_friend_requests;
      ActionButtonWithNumberIndicator friendRequestsButton = rootView.findViewById(id);
      if (friendRequestsButton == null) {
        break missingId;
      }

      id = R.id.btn_notifications;
      ActionButtonWithNumberIndicator notificationsButton = rootView.findViewById(id);
      if (notificationsButton == null) {
        break missingId;
      }

      return new ActionBarBinding((LinearLayout) rootView, friendRequestsButton, notificationsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
