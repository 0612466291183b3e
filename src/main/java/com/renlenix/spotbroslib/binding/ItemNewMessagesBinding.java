/*
 * Wraps the item_message_new_messages layout, whose root is a LinearLayout that also serves as
 * layoutNewMessages. bind takes the root as that view and looks up txtUnread beneath it, throwing
 * with the id's resource name when it is absent.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

public final class ItemNewMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind uses the root itself here instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout layoutNewMessages;

  @NonNull
  public final TextView txtUnread;

  private ItemNewMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNewMessages, @NonNull TextView txtUnread) {
    this.rootView = rootView;
    this.layoutNewMessages = layoutNewMessages;
    this.txtUnread = txtUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_new_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs before
      // any lookup, so txtUnread is the only id a missing-view failure can report.
      LinearLayout layoutNewMessages = (LinearLayout) rootView;

      id = R.id.txtUnread;
      TextView txtUnread = rootView.findViewById(id);
      if (txtUnread == null) {
        break missingId;
      }

      return new ItemNewMessagesBinding((LinearLayout) rootView, layoutNewMessages, txtUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
