/*
 * Holds typed references to the views of chat_description_layout, one row describing a chat.
 * inflate builds the tree and passes the root to bind. bind looks up each required child, takes
 * the root itself as the container, and passes everything to the private constructor, or throws
 * naming the first missing id. Because the container is the root, getRoot() and rootContainer
 * return the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ChatDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatImageView;

  @NonNull
  public final CardView chatNumMessagesCarView;

  @NonNull
  public final TextView chatNumMessagesTextView;

  @NonNull
  public final ImageView iconMention;

  @NonNull
  public final EmojiTextView lastMessageTextView;

  @NonNull
  public final EmojiTextView msgTyping;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final EmojiTextView nameTextView;

  /**
   * Public alias for the root view. It needs no lookup because bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final ImageView shareLocationIcon;

  @NonNull
  public final TextView updateTimeView;

  /**
   * rootView_ fills the private root and the parameter named rootView fills rootContainer. bind
   * passes the same view for both, so keep the two arguments in this order if the signature
   * changes.
   */
  private ChatDescriptionBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView chatImageView, @NonNull CardView chatNumMessagesCarView,
      @NonNull TextView chatNumMessagesTextView, @NonNull ImageView iconMention,
      @NonNull EmojiTextView lastMessageTextView, @NonNull EmojiTextView msgTyping,
      @NonNull ImageView mutedIcon, @NonNull EmojiTextView nameTextView,
      @NonNull RelativeLayout rootView, @NonNull View separatorLine,
      @NonNull ImageView shareLocationIcon, @NonNull TextView updateTimeView) {
    this.rootView = rootView_;
    this.chatImageView = chatImageView;
    this.chatNumMessagesCarView = chatNumMessagesCarView;
    this.chatNumMessagesTextView = chatNumMessagesTextView;
    this.iconMention = iconMention;
    this.lastMessageTextView = lastMessageTextView;
    this.msgTyping = msgTyping;
    this.mutedIcon = mutedIcon;
    this.nameTextView = nameTextView;
    this.rootContainer = rootView;
    this.separatorLine = separatorLine;
    this.shareLocationIcon = shareLocationIcon;
    this.updateTimeView = updateTimeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; attaching happens only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chatImageView;
      ImageView chatImageView = rootView.findViewById(id);
      if (chatImageView == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesCarView;
      CardView chatNumMessagesCarView = rootView.findViewById(id);
      if (chatNumMessagesCarView == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesTextView;
      TextView chatNumMessagesTextView = rootView.findViewById(id);
      if (chatNumMessagesTextView == null) {
        break missingId;
      }

      id = R.id.iconMention;
      ImageView iconMention = rootView.findViewById(id);
      if (iconMention == null) {
        break missingId;
      }

      id = R.id.lastMessageTextView;
      EmojiTextView lastMessageTextView = rootView.findViewById(id);
      if (lastMessageTextView == null) {
        break missingId;
      }

      id = R.id.msgTyping;
      EmojiTextView msgTyping = rootView.findViewById(id);
      if (msgTyping == null) {
        break missingId;
      }

      id = R.id.mutedIcon;
      ImageView mutedIcon = rootView.findViewById(id);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      EmojiTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // Not found by id: the container is the root itself, so it can never be reported as missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.separatorLine;
      // Kept as a plain View, so any view type carrying this id satisfies the check.
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.shareLocationIcon;
      ImageView shareLocationIcon = rootView.findViewById(id);
      if (shareLocationIcon == null) {
        break missingId;
      }

      id = R.id.updateTimeView;
      TextView updateTimeView = rootView.findViewById(id);
      if (updateTimeView == null) {
        break missingId;
      }

      return new ChatDescriptionBinding((RelativeLayout) rootView, chatImageView,
          chatNumMessagesCarView, chatNumMessagesTextView, iconMention, lastMessageTextView,
          msgTyping, mutedIcon, nameTextView, rootContainer, separatorLine, shareLocationIcon,
          updateTimeView);
    }
    // Only the first failing id in check order is reported. If both mutedIcon and updateTimeView
    // are absent, the message names mutedIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
