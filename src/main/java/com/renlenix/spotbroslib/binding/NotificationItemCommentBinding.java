/*
 * Binds the comment notification row, a LinearLayout root holding these views: a profile picture,
 * notification and description texts, two emoji text views for the new and original messages, a
 * comment box, a separator and an update time. inflate creates the row and hands its root to bind.
 * bind resolves eight children by id, one after another, and builds an instance only when all are
 * present; otherwise it throws with the name of the first missing id. The instance keeps these
 * references in final fields, set once in the constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class NotificationItemCommentBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout boxComment;

  @androidx.annotation.NonNull
  public final TextView descriptionTextView;

  @androidx.annotation.NonNull
  public final EmojiTextView newMessage;

  @androidx.annotation.NonNull
  public final TextView notificationTextView;

  @androidx.annotation.NonNull
  public final EmojiTextView originalMessage;

  @androidx.annotation.NonNull
  public final ImageView profilePictureImageView;

  @androidx.annotation.NonNull
  public final View separatorLine;

  @androidx.annotation.NonNull
  public final TextView updateTimeTextView;

  private NotificationItemCommentBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull RelativeLayout boxComment,
      @androidx.annotation.NonNull TextView descriptionTextViewForComment, @androidx.annotation.NonNull EmojiTextView newMessage,
      @androidx.annotation.NonNull TextView notificationTextView,
      @androidx.annotation.NonNull EmojiTextView originalMessage,
      @androidx.annotation.NonNull ImageView profilePictureImageView,
      @androidx.annotation.NonNull View separatorLine, @androidx.annotation.NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxComment = boxComment;
    this.descriptionTextView = descriptionTextViewForComment;
    this.newMessage = newMessage;
    this.notificationTextView = notificationTextView;
    this.originalMessage = originalMessage;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NotificationItemCommentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static NotificationItemCommentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes the layout params here. Attaching happens by hand, so
    // the returned root is always the row itself, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.notification_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static NotificationItemCommentBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookup order decides only which id is reported. If both newMessage and separatorLine were
    // missing, the break happens at newMessage, so only that id appears in the message.
    missingId: {
      id = R.id.boxComment;
      RelativeLayout boxComment = rootView.findViewById(id);
      if (boxComment == null) {
        break missingId;
      }

      // Field and id names differ here: this view is found by descriptionTextViewForComment but
      // stored as descriptionTextView, so that is the id the layout must carry.
      id = R.id.descriptionTextViewForComment;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.newMessage;
      // A view with this id that is not an EmojiTextView fails the assignment with
      // ClassCastException instead of causing a break.
      EmojiTextView newMessage = rootView.findViewById(id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TextView notificationTextView = rootView.findViewById(id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.originalMessage;
      EmojiTextView originalMessage = rootView.findViewById(id);
      if (originalMessage == null) {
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

      // The cast assumes the layout root is a LinearLayout. Every lookup above searched the whole
      // tree under it.
      return new NotificationItemCommentBinding((LinearLayout) rootView, boxComment,
          descriptionTextView, newMessage, notificationTextView, originalMessage,
          profilePictureImageView, separatorLine, updateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
