/*
 * Binds notificacion_item_mention, a LinearLayout row with nine required children. The inflate
 * overloads build the row and pass it to bind, which resolves the ids in field order from
 * boxMention to updateTimeTextView and stops at the first one absent. Only a complete set reaches
 * the private constructor. Every public field of a returned instance is therefore non-null and
 * points into the same tree that getRoot returns.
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

public final class NotificationMentionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This RelativeLayout is a child of the row, not its root; the root is the LinearLayout in
   * rootView.
   */
  @NonNull
  public final RelativeLayout boxMention;

  @NonNull
  public final TextView descriptionTextViewForMention;

  @NonNull
  public final ImageView iconAlternative;

  @NonNull
  public final TextView nameGroup;

  @NonNull
  public final TextView newMessage;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Held as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  /**
   * Five parameters are TextViews and two are ImageViews, so swapping two of the same type still
   * compiles. The order must follow both the assignments below and the call in bind.
   */
  private NotificationMentionItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxMention, @NonNull TextView descriptionTextViewForMention,
      @NonNull ImageView iconAlternative, @NonNull TextView nameGroup,
      @NonNull TextView newMessage, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxMention = boxMention;
    this.descriptionTextViewForMention = descriptionTextViewForMention;
    this.iconAlternative = iconAlternative;
    this.nameGroup = nameGroup;
    this.newMessage = newMessage;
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
  public static NotificationMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the row itself; a parent passed here only
    // lends its layout params until addView attaches the row.
    View root = inflater.inflate(R.layout.notificacion_item_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMentionItemBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing id is reported.
    int id;
    // For example, if the layout lacks newMessage, the first four lookups succeed and id is left
    // as R.id.newMessage. The exception then names that view, and the four views after it are
    // never looked up.
    missingId: {
      id = R.id.boxMention;
      RelativeLayout boxMention = rootView.findViewById(id);
      if (boxMention == null) {
        break missingId;
      }

      id = R.id.descriptionTextViewForMention;
      TextView descriptionTextViewForMention = rootView.findViewById(id);
      if (descriptionTextViewForMention == null) {
        break missingId;
      }

      id = R.id.iconAlternative;
      ImageView iconAlternative = rootView.findViewById(id);
      if (iconAlternative == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      TextView nameGroup = rootView.findViewById(id);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.newMessage;
      TextView newMessage = rootView.findViewById(id);
      if (newMessage == null) {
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

      // The cast requires the row's top element to be a LinearLayout.
      return new NotificationMentionItemBinding((LinearLayout) rootView, boxMention,
          descriptionTextViewForMention, iconAlternative, nameGroup, newMessage,
          notificationTextView, profilePictureImageView, separatorLine, updateTimeTextView);
    }
    // Turns the failing id into its resource name so the message names the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
