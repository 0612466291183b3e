/*
 * Binds the user_list_activity layout, a LinearLayout root, to eight typed child views such as the
 * member RecyclerView, the search EmojiEditText and a SpinnerWithText. inflate produces the layout
 * and bind resolves the children in declaration order, building the binding only if every lookup
 * succeeds. The first missing ID ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SpinnerWithText;
import com.vanniktech.emoji.EmojiEditText;

public final class UserListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final SpinnerWithText spinner;

  @NonNull
  public final TextView txtEmpty;

  private UserListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CardView commentBarPlaceHolder, @NonNull ImageView ivRemoveSearch,
      @NonNull ImageView ivSearch, @NonNull FrameLayout listContainer,
      @NonNull RecyclerView rvMembers, @NonNull EmojiEditText searchEditText,
      @NonNull SpinnerWithText spinner, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContainer = listContainer;
    this.rvMembers = rvMembers;
    this.searchEditText = searchEditText;
    this.spinner = spinner;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout itself reaches bind; the parent, when given,
    // supplies layout params, and addView is called only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.user_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block leaves the ID of the first absent
    // view for the error message.
    missingId: {
      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = rootView.findViewById(id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivRemoveSearch;
      ImageView ivRemoveSearch = rootView.findViewById(id);
      if (ivRemoveSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = rootView.findViewById(id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // findViewById's result is assigned to the declared type, so a view with this ID that is not
      // an EmojiEditText throws ClassCastException here rather than reaching the missing-ID path.
      EmojiEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerWithText spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the cast requires the root to be a
      // LinearLayout.
      return new UserListActivityBinding((LinearLayout) rootView, commentBarPlaceHolder,
          ivRemoveSearch, ivSearch, listContainer, rvMembers, searchEditText, spinner, txtEmpty);
    }
    // For example, a layout without txtEmpty leaves id as R.id.txtEmpty, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
