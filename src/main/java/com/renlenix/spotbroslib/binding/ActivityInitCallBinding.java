/*
 * Holds typed references to the views of the activity_init_call layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind,
 * or a caller hands an existing root straight to bind. bind finds every required view under that
 * root in a fixed order and gives them to the private constructor, which only stores them in final
 * fields. A missing view makes bind throw instead of returning a partly filled object, so every
 * public field is non-null once an instance exists.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Instances come only from bind, because the constructor is private, so the non-null promise on
 * each field depends on the checks inside bind.
 */
public final class ActivityInitCallBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. The same object is also exposed publicly as lyMain, so both names
   * refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutAgenda;

  @NonNull
  public final NestedScrollView NestedScrollAgenda;

  @NonNull
  public final TextView aboutContact;

  @NonNull
  public final LinearLayout addNewUser;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxEditText2;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final CardView cvSearch2;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final EmojiEditText etSearch2;

  @NonNull
  public final ImageView iconCreateLink;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView iconSecondSubtitleEmpty;

  @NonNull
  public final ImageView imageContact;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivFilteredItems2;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final LinearLayout llExplainText;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is identical to the
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout lyMain;

  @NonNull
  public final TextView nameContact;

  @NonNull
  public final LinearLayout newCreateLink;

  @NonNull
  public final ProgressBar progressLoadContact;

  @NonNull
  public final RecyclerView rvUsersAgenda;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCreateLink;

  @NonNull
  public final TextView tvShareLink;

  @NonNull
  public final TextView txtFirstSubtitleEmpty;

  @NonNull
  public final TextView txtSecondSubtitleEmpty;

  @NonNull
  public final TextView txtTitleEmpty;

  /**
   * Stores each argument without checking it, relying on bind having already proved none is null.
   * The argument order must match the call at the end of bind, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ActivityInitCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout LinearLayoutAgenda, @NonNull NestedScrollView NestedScrollAgenda,
      @NonNull TextView aboutContact, @NonNull LinearLayout addNewUser, @NonNull AppBarLayout appbarLayout,
      @NonNull FrameLayout boxEditText, @NonNull FrameLayout boxEditText2,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CardView cvSearch,
      @NonNull CardView cvSearch2, @NonNull EmojiEditText etSearch, @NonNull EmojiEditText etSearch2,
      @NonNull ImageView iconCreateLink, @NonNull ImageView iconExplainText,
      @NonNull ImageView iconSecondSubtitleEmpty, @NonNull ImageView imageContact,
      @NonNull ImageView ivFilteredItems, @NonNull ImageView ivFilteredItems2, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearch2, @NonNull LinearLayout llExplainText, @NonNull CoordinatorLayout lyMain,
      @NonNull TextView nameContact, @NonNull LinearLayout newCreateLink,
      @NonNull ProgressBar progressLoadContact, @NonNull RecyclerView rvUsersAgenda,
      @NonNull View separatorLine, @NonNull Toolbar toolbar, @NonNull TextView tvCreateLink,
      @NonNull TextView tvShareLink, @NonNull TextView txtFirstSubtitleEmpty,
      @NonNull TextView txtSecondSubtitleEmpty, @NonNull TextView txtTitleEmpty) {
    this.rootView = rootView;
    this.LinearLayoutAgenda = LinearLayoutAgenda;
    this.NestedScrollAgenda = NestedScrollAgenda;
    this.aboutContact = aboutContact;
    this.addNewUser = addNewUser;
    this.appbarLayout = appbarLayout;
    this.boxEditText = boxEditText;
    this.boxEditText2 = boxEditText2;
    this.collapsingToolbar = collapsingToolbar;
    this.cvSearch = cvSearch;
    this.cvSearch2 = cvSearch2;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.iconCreateLink = iconCreateLink;
    this.iconExplainText = iconExplainText;
    this.iconSecondSubtitleEmpty = iconSecondSubtitleEmpty;
    this.imageContact = imageContact;
    this.ivFilteredItems = ivFilteredItems;
    this.ivFilteredItems2 = ivFilteredItems2;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llExplainText = llExplainText;
    this.lyMain = lyMain;
    this.nameContact = nameContact;
    this.newCreateLink = newCreateLink;
    this.progressLoadContact = progressLoadContact;
    this.rvUsersAgenda = rvUsersAgenda;
    this.separatorLine = separatorLine;
    this.toolbar = toolbar;
    this.tvCreateLink = tvCreateLink;
    this.tvShareLink = tvShareLink;
    this.txtFirstSubtitleEmpty = txtFirstSubtitleEmpty;
    this.txtSecondSubtitleEmpty = txtSecondSubtitleEmpty;
    this.txtTitleEmpty = txtTitleEmpty;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers get the
   * coordinator without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a parent and is attached nowhere,
   * leaving placement to the caller.
   */
  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the inflater returns the layout's own root rather than
    // the parent. A given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_init_call, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view still throws even though the root is already
    // in the parent.
    return bind(root);
  }

  /**
   * Looks up each required view with findViewById, which searches the root and all its
   * descendants, then builds the object. rootView must be a CoordinatorLayout carrying every ID
   * checked below.
   */
  @NonNull
  public static ActivityInitCallBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after an early exit it still names the view that
    // was not found.
    int id;
    // Labeled block used as a forward jump. Any failed lookup breaks to the error path after the
    // block, and only a full pass reaches the return inside it. Lookups stop at the first absent
    // view, so only that one is reported even when several are missing.
    missingId: {
      id = R.id.LinearLayoutAgenda;
      LinearLayout LinearLayoutAgenda = rootView.findViewById(id);
      if (LinearLayoutAgenda == null) {
        break missingId;
      }

      id = R.id.NestedScrollAgenda;
      NestedScrollView NestedScrollAgenda = rootView.findViewById(id);
      if (NestedScrollAgenda == null) {
        break missingId;
      }

      id = R.id.about_contact;
      TextView aboutContact = rootView.findViewById(id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.addNewUser;
      LinearLayout addNewUser = rootView.findViewById(id);
      if (addNewUser == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxEditText2;
      FrameLayout boxEditText2 = rootView.findViewById(id);
      if (boxEditText2 == null) {
        break missingId;
      }

      // Fields follow the camel case of the resource name, so collapsing_toolbar becomes
      // collapsingToolbar, as with about_contact, image_contact and name_contact. Renaming an ID
      // in the layout means renaming it here too.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cvSearch2;
      CardView cvSearch2 = rootView.findViewById(id);
      if (cvSearch2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch2;
      EmojiEditText etSearch2 = rootView.findViewById(id);
      if (etSearch2 == null) {
        break missingId;
      }

      id = R.id.iconCreateLink;
      ImageView iconCreateLink = rootView.findViewById(id);
      if (iconCreateLink == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.iconSecondSubtitleEmpty;
      ImageView iconSecondSubtitleEmpty = rootView.findViewById(id);
      if (iconSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.image_contact;
      ImageView imageContact = rootView.findViewById(id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = rootView.findViewById(id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems2;
      ImageView ivFilteredItems2 = rootView.findViewById(id);
      if (ivFilteredItems2 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      // No lookup for lyMain: the root itself is cast. If rootView is not a CoordinatorLayout,
      // this throws ClassCastException rather than the missing-view error, and it does so only
      // after every lookup above has succeeded.
      CoordinatorLayout lyMain = (CoordinatorLayout) rootView;

      id = R.id.name_contact;
      TextView nameContact = rootView.findViewById(id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.newCreateLink;
      LinearLayout newCreateLink = rootView.findViewById(id);
      if (newCreateLink == null) {
        break missingId;
      }

      id = R.id.progressLoadContact;
      ProgressBar progressLoadContact = rootView.findViewById(id);
      if (progressLoadContact == null) {
        break missingId;
      }

      id = R.id.rvUsersAgenda;
      RecyclerView rvUsersAgenda = rootView.findViewById(id);
      if (rvUsersAgenda == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      // Typed as plain View, so whatever class the layout uses for this ID is accepted. For the
      // typed lookups, a view of the wrong class under an expected ID raises ClassCastException at
      // the assignment instead of the missing-view error.
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCreateLink;
      TextView tvCreateLink = rootView.findViewById(id);
      if (tvCreateLink == null) {
        break missingId;
      }

      id = R.id.tvShareLink;
      TextView tvShareLink = rootView.findViewById(id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.txtFirstSubtitleEmpty;
      TextView txtFirstSubtitleEmpty = rootView.findViewById(id);
      if (txtFirstSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.txtSecondSubtitleEmpty;
      TextView txtSecondSubtitleEmpty = rootView.findViewById(id);
      if (txtSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.txtTitleEmpty;
      TextView txtTitleEmpty = rootView.findViewById(id);
      if (txtTitleEmpty == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and lyMain receives that same object.
      return new ActivityInitCallBinding((CoordinatorLayout) rootView, LinearLayoutAgenda,
          NestedScrollAgenda, aboutContact, addNewUser, appbarLayout, boxEditText, boxEditText2,
          collapsingToolbar, cvSearch, cvSearch2, etSearch, etSearch2, iconCreateLink,
          iconExplainText, iconSecondSubtitleEmpty, imageContact, ivFilteredItems, ivFilteredItems2,
          ivSearch, ivSearch2, llExplainText, lyMain, nameContact, newCreateLink, progressLoadContact,
          rvUsersAgenda, separatorLine, toolbar, tvCreateLink, tvShareLink, txtFirstSubtitleEmpty,
          txtSecondSubtitleEmpty, txtTitleEmpty);
    }
    // Reached only through break, with id still holding the failed lookup's ID. getResourceName
    // gives the full package:type/entry form, so a missing etSearch is reported with a name ending
    // in :id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a broken layout at bind time rather than as a null field at its first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
