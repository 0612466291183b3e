/*
 * Binds the group list screen's layout, rooted in a LinearLayout, to fourteen non-null view
 * fields. The fields mix text, image, container, list, search-field and spinner widgets. Both
 * inflate overloads inflate the layout without attaching it, add it to a parent only when asked,
 * and then call bind. bind resolves each id in a fixed order and stops at the first missing view,
 * throwing a NullPointerException that names it. A complete set of views is the only way to reach
 * the private constructor, so every field is set once bind returns.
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

/**
 * Instances hold direct references to the bound views, so callers need no further findViewById
 * calls or null checks.
 */
public final class GroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutCreateGroup;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final LinearLayout boxAddGroup;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final TextView createGroup;

  @NonNull
  public final ImageView iconCreateGroup;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout newGroup;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final SpinnerWithText spinner;

  @NonNull
  public final TextView txtEmpty;

  /**
   * The parameter order must match the argument order in bind. Several parameters share a type
   * (three TextViews, three ImageViews, two LinearLayouts), so a swap would still compile and bind
   * the wrong widget.
   */
  private GroupListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutCreateGroup, @NonNull View bottomSeparatorView,
      @NonNull LinearLayout boxAddGroup, @NonNull CardView commentBarPlaceHolder,
      @NonNull TextView createGroup, @NonNull ImageView iconCreateGroup,
      @NonNull ImageView ivRemoveSearch, @NonNull ImageView ivSearch,
      @NonNull FrameLayout listContainer, @NonNull LinearLayout newGroup,
      @NonNull RecyclerView rvGroups, @NonNull EmojiEditText searchEditText,
      @NonNull SpinnerWithText spinner, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.aboutCreateGroup = aboutCreateGroup;
    this.bottomSeparatorView = bottomSeparatorView;
    this.boxAddGroup = boxAddGroup;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.createGroup = createGroup;
    this.iconCreateGroup = iconCreateGroup;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContainer = listContainer;
    this.newGroup = newGroup;
    this.rvGroups = rvGroups;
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
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no parent to build params from
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's layout params. Attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      // The one-argument overload never enters this branch because it passes false, so parent is
      // only dereferenced when the caller asked to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the field order. If several views are missing, the exception reports only the
    // earliest one, for example about_create_group even when txtEmpty is also absent.
    missingId: {
      id = R.id.about_create_group;
      TextView aboutCreateGroup = rootView.findViewById(id);
      if (aboutCreateGroup == null) {
        break missingId;
      }

      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = rootView.findViewById(id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.boxAddGroup;
      LinearLayout boxAddGroup = rootView.findViewById(id);
      if (boxAddGroup == null) {
        break missingId;
      }

      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = rootView.findViewById(id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.create_group;
      TextView createGroup = rootView.findViewById(id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.iconCreateGroup;
      ImageView iconCreateGroup = rootView.findViewById(id);
      if (iconCreateGroup == null) {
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

      id = R.id.newGroup;
      LinearLayout newGroup = rootView.findViewById(id);
      if (newGroup == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = rootView.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.searchEditText;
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

      // This cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new GroupListBinding((LinearLayout) rootView, aboutCreateGroup, bottomSeparatorView,
          boxAddGroup, commentBarPlaceHolder, createGroup, iconCreateGroup, ivRemoveSearch, ivSearch,
          listContainer, newGroup, rvGroups, searchEditText, spinner, txtEmpty);
    }
    // The message carries the full resource name of the first id that failed, which points to the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
