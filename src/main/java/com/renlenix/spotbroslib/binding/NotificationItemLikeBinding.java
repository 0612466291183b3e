/*
 * Binds the like notification row to typed fields: a LinearLayout root with a profile picture,
 * notification text, update time text, a separator, and a boxLike RelativeLayout alongside two
 * like text views. bind resolves the seven children by id in field order and throws with the first
 * absent id's name. The inflate overloads only create the tree from notification_item_like and
 * pass its root on to bind.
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

public final class NotificationItemLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxLike;

  @NonNull
  public final TextView likeDislike;

  @NonNull
  public final TextView likeDislikeMessage;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class carries the separatorLine id.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  private NotificationItemLikeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxLike, @NonNull TextView likeDislike,
      @NonNull TextView likeDislikeMessage, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxLike = boxLike;
    this.likeDislike = likeDislike;
    this.likeDislikeMessage = likeDislikeMessage;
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

  /**
   * Each lookup assigns id before searching, so the break always leaves the id of the view that
   * was not found. For example, if likeDislikeMessage is absent, boxLike and likeDislike are
   * found, the third lookup breaks, and the exception message is built from the likeDislikeMessage
   * id.
   */
  @NonNull
  public static NotificationItemLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.boxLike;
      RelativeLayout boxLike = rootView.findViewById(id);
      if (boxLike == null) {
        break missingId;
      }

      id = R.id.likeDislike;
      TextView likeDislike = rootView.findViewById(id);
      if (likeDislike == null) {
        break missingId;
      }

      id = R.id.likeDislikeMessage;
      TextView likeDislikeMessage = rootView.findViewById(id);
      if (likeDislikeMessage == null) {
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

      // The root is cast to LinearLayout only after all seven lookups, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new NotificationItemLikeBinding((LinearLayout) rootView, boxLike, likeDislike,
          likeDislikeMessage, notificationTextView, profilePictureImageView, separatorLine,
          updateTimeTextView);
    }
    // This is reached only through a break, so id is assigned. getResourceName converts it to the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the inflater has nothing from which to build layout params for the root, so
   * the root's layout attributes are not turned into params.
   */
  @NonNull
  public static NotificationItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false so that bind receives the row's own
   * root. When attachToParent is true, parent must be non-null, since the root is then added to it
   * explicitly.
   */
  @NonNull
  public static NotificationItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
