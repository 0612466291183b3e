/*
 * Holds the views of the chats_search_activity layout: an emoji-capable search field inside a
 * frame and a card, three icons, an explanatory row, a scroll view and a RecyclerView. inflate
 * creates the tree and passes it to bind. bind resolves nine children by id and returns the
 * binding only if each one exists. A missing view stops the lookups at that point and raises a
 * NullPointerException carrying its resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Every field is final and assigned only in the private constructor, so a binding always points at
 * the views of one inflated tree.
 */
public final class ChatsSearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final RecyclerView rvSearchContacts;

  @NonNull
  public final ScrollView scrollview;

  private ChatsSearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxEditText, @NonNull CardView cvSearch,
      @NonNull EmojiEditText etSearch, @NonNull ImageView iconExplainText,
      @NonNull ImageView ivFilteredItems, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llExplainText, @NonNull RecyclerView rvSearchContacts,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.boxEditText = boxEditText;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.iconExplainText = iconExplainText;
    this.ivFilteredItems = ivFilteredItems;
    this.ivSearch = ivSearch;
    this.llExplainText = llExplainText;
    this.rvSearchContacts = rvSearchContacts;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets default layout params and is not attached to anything.
   */
  @NonNull
  public static ChatsSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatsSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the explicit addView below is the only attach step. It
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chats_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsSearchActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the checks decides which view is reported. If both etSearch and scrollview are
    // missing, only etSearch appears in the message, because the block exits at the first failure.
    missingId: {
      id = R.id.boxEditText;
      // findViewById searches the root and all its descendants, so a view counts as missing only
      // if it is absent anywhere in the tree.
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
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

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = rootView.findViewById(id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.rvSearchContacts;
      RecyclerView rvSearchContacts = rootView.findViewById(id);
      if (rvSearchContacts == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      // The root cast is the last step. The inflated root must be a ConstraintLayout, otherwise
      // ClassCastException follows.
      return new ChatsSearchActivityBinding((ConstraintLayout) rootView, boxEditText, cvSearch,
          etSearch, iconExplainText, ivFilteredItems, ivSearch, llExplainText, rvSearchContacts,
          scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
