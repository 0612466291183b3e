/*
 * Holds typed references to the views of the titleview layout, whose root is a RelativeLayout.
 * inflate builds the tree and hands the root to bind, which looks up six views by ID in a fixed
 * order. bind throws a NullPointerException naming the first view that is missing. Only a fully
 * resolved tree produces an instance, and its fields never change afterwards.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as an ImageButton, so a view of another class under this ID fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ImageButton chatActionBarArrow;

  @NonNull
  public final ImageView chatActionBarImageView;

  @NonNull
  public final LinearLayout llTapHere;

  @NonNull
  public final ConstraintLayout navigationBackButtonChatRoom;

  @NonNull
  public final EmojiTextView title;

  @NonNull
  public final TextView tvTapHere;

  private TitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton chatActionBarArrow, @NonNull ImageView chatActionBarImageView,
      @NonNull LinearLayout llTapHere, @NonNull ConstraintLayout navigationBackButtonChatRoom,
      @NonNull EmojiTextView title, @NonNull TextView tvTapHere) {
    this.rootView = rootView;
    this.chatActionBarArrow = chatActionBarArrow;
    this.chatActionBarImageView = chatActionBarImageView;
    this.llTapHere = llTapHere;
    this.navigationBackButtonChatRoom = navigationBackButtonChatRoom;
    this.title = title;
    this.tvTapHere = tvTapHere;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the bar is returned detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before every lookup, so a break leaves it on the first absent view in the order
    // chatActionBarArrow, chatActionBarImageView, llTapHere, navigationBackButtonChatRoom, title,
    // tvTapHere.
    missingId: {
      id = R.id.chatActionBarArrow;
      ImageButton chatActionBarArrow = rootView.findViewById(id);
      if (chatActionBarArrow == null) {
        break missingId;
      }

      id = R.id.chatActionBarImageView;
      ImageView chatActionBarImageView = rootView.findViewById(id);
      if (chatActionBarImageView == null) {
        break missingId;
      }

      id = R.id.llTapHere;
      LinearLayout llTapHere = rootView.findViewById(id);
      if (llTapHere == null) {
        break missingId;
      }

      id = R.id.navigationBackButtonChatRoom;
      ConstraintLayout navigationBackButtonChatRoom = rootView.findViewById(id);
      if (navigationBackButtonChatRoom == null) {
        break missingId;
      }

      id = R.id.title;
      EmojiTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTapHere;
      TextView tvTapHere = rootView.findViewById(id);
      if (tvTapHere == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed, so a wrong root
      // type shows up as ClassCastException rather than the missing-ID exception.
      return new TitleViewBinding((RelativeLayout) rootView, chatActionBarArrow,
          chatActionBarImageView, llTapHere, navigationBackButtonChatRoom, title, tvTapHere);
    }
    // getResourceName maps the number back to its package-qualified name, so the message reads as
    // a resource reference instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
