/*
 * Binds the new-login notification item: a LinearLayout root with nine required children, namely a
 * RelativeLayout box, six TextViews, an ImageView and a separator view. bind finds each child in a
 * fixed order and returns a binding only when all nine exist; otherwise it throws naming the first
 * absent ID. The inflate overloads inflate the item layout, attach it if asked, and run bind, so
 * the public fields are always populated.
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

public final class NewLoginNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout boxNewLogin;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final TextView deviceLocation;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * separatorLine is typed as a plain View, so the layout may use any view class at that ID. The
   * other children must match their declared types, or bind throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  private NewLoginNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxNewLogin, @NonNull TextView deviceIp, @NonNull TextView deviceLocation,
      @NonNull TextView deviceName, @NonNull TextView messageTextView, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.root = rootView;
    this.boxNewLogin = boxNewLogin;
    this.deviceIp = deviceIp;
    this.deviceLocation = deviceLocation;
    this.deviceName = deviceName;
    this.messageTextView = messageTextView;
    this.notificationTextView = notificationTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewLoginNotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Suppose deviceName is the only absent child. boxNewLogin, deviceIp and deviceLocation are
    // found first, id is then set to R.id.deviceName, and the break carries that ID to the error
    // path.
    missingId: {
      id = R.id.boxNewLogin;
      RelativeLayout boxNewLogin = rootView.findViewById(id);
      if (boxNewLogin == null) {
        break missingId;
      }

      id = R.id.deviceIp;
      TextView deviceIp = rootView.findViewById(id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.deviceLocation;
      TextView deviceLocation = rootView.findViewById(id);
      if (deviceLocation == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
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

      // The root cast comes last, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException, only after all nine children are found.
      return new NewLoginNotificationItemBinding((LinearLayout) rootView, boxNewLogin, deviceIp,
          deviceLocation, deviceName, messageTextView, notificationTextView, profilePictureImageView,
          separatorLine, updateTimeTextView);
    }
    // The same exception type covers every missing child. Only the resource name in the message
    // tells the cases apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewLoginNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no parent-derived layout params. The view is
    // not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates the same item layout. When attachToParent is true, callers must pass a
    // non-null parent, because the view is added through parent.addView.
    View root = inflater.inflate(R.layout.notification_item_newlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
