/*
 * Gives typed access to the views of the message_details_user layout: a RelativeLayout holding a
 * separator, an EmojiTextView name, a picture and a time. inflate builds the layout and hands its
 * root to bind, which checks the four ids in declaration order and throws on the first one
 * missing, so a partial binding is never returned.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class MessageDetailsUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView time;

  private MessageDetailsUserBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSeparator, @NonNull EmojiTextView name, @NonNull ImageView picture,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.name = name;
    this.picture = picture;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by inflate, so root is always the
    // inflated layout; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.message_details_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailsUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.bottomSeparator;
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all four lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as a missing id.
      return new MessageDetailsUserBinding((RelativeLayout) rootView, bottomSeparator, name,
          picture, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
