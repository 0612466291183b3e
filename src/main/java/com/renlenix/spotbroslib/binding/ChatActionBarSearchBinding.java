/*
 * Gives typed access to the views of the actionbar_chat_activity_search layout. Either inflate
 * path builds the view tree and passes its top view to bind, which finds the arrow ImageView and
 * the SimpleSearchView by ID and keeps them, with the root, in final fields. bind can also be
 * called on a tree inflated elsewhere. A missing ID stops binding with a NullPointerException, and
 * a top view that is not a RelativeLayout fails the cast.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SimpleSearchView;

public final class ChatActionBarSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatActionBarSearchArrow;

  @NonNull
  public final SimpleSearchView chatSearchView;

  private ChatActionBarSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatActionBarSearchArrow, @NonNull SimpleSearchView chatSearchView) {
    this.rootView = rootView;
    this.chatActionBarSearchArrow = chatActionBarSearchArrow;
    this.chatSearchView = chatSearchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActionBarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActionBarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so root is the layout's own top
    // view; inflating attached would return the parent instead, and bind needs the top view. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.actionbar_chat_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActionBarSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it holds the first ID not found. For
    // example, if the arrow exists but the search view does not, the message names the
    // chatSearchView resource.
    missingId: {
      id = R.id.chatActionBarSearchArrow;
      ImageView chatActionBarSearchArrow = rootView.findViewById(id);
      if (chatActionBarSearchArrow == null) {
        break missingId;
      }

      id = R.id.chatSearchView;
      SimpleSearchView chatSearchView = rootView.findViewById(id);
      if (chatSearchView == null) {
        break missingId;
      }

      return new ChatActionBarSearchBinding((RelativeLayout) rootView, chatActionBarSearchArrow,
          chatSearchView);
    }
    // getResourceName gives the full package:type/entry name of that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
