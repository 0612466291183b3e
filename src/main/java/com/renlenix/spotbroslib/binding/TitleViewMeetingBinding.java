/*
 * Binds a title bar layout whose RelativeLayout root holds an arrow ImageButton and an
 * emoji-capable title text. inflate builds the tree and passes it to bind, which requires both
 * views and a RelativeLayout root before building the instance.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class TitleViewMeetingBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton chatActionBarArrow;

  /**
   * EmojiTextView comes from the vanniktech emoji library. A view of another type under R.id.title
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final EmojiTextView title;

  private TitleViewMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton chatActionBarArrow, @NonNull EmojiTextView title) {
    this.rootView = rootView;
    this.chatActionBarArrow = chatActionBarArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params. With attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.title_view_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewMeetingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chatActionBarArrow;
      ImageButton chatActionBarArrow = rootView.findViewById(id);
      if (chatActionBarArrow == null) {
        break missingId;
      }

      id = R.id.title;
      EmojiTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new TitleViewMeetingBinding((RelativeLayout) rootView, chatActionBarArrow, title);
    }
    // For example, a tree with the arrow but no title passes the first check. id holds R.id.title
    // when the second check breaks, so the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
