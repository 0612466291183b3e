/*
 * Holds typed references to the five required children of the chat search action bar, under a
 * RelativeLayout root. inflate creates the tree and delegates to bind. bind finds each child by id
 * in a fixed order and builds the binding only when all five are present. Otherwise it throws and
 * names the first id it could not find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class SearchActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout searchBox;

  @NonNull
  public final ImageView searchArrow;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Parameters carry the layout id names and map one-to-one onto the public fields. Only bind
   * calls this, after every lookup has succeeded.
   */
  private SearchActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boxEditText, @NonNull ImageView chatActionBarSearchArrow,
      @NonNull CardView cvSearch, @NonNull EmojiEditText etSearch, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.searchBox = boxEditText;
    this.searchArrow = chatActionBarSearchArrow;
    this.searchCard = cvSearch;
    this.searchEditText = etSearch;
    this.searchIcon = ivSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the action bar root itself while still letting parent supply layout
    // params. A non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_chat_activity_searchv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActionBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing.
    // Example: if both cvSearch and ivSearch are absent, the block exits at cvSearch, and the
    // message names cvSearch, not ivSearch.
    missingId: {
      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.chatActionBarSearchArrow;
      ImageView chatActionBarSearchArrow = rootView.findViewById(id);
      if (chatActionBarSearchArrow == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root of the wrong type fails here
      // with ClassCastException instead of the missing-view message.
      return new SearchActionBarBinding((RelativeLayout) rootView, boxEditText,
          chatActionBarSearchArrow, cvSearch, etSearch, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never by falling out of the block, because the block ends in a
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
