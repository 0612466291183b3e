/*
 * Gives typed access to the search screen's views, including two custom view types. inflate
 * expands the layout, attaches it by hand if asked, and hands the tree to bind. bind finds each of
 * six required children by id and throws with the resource name of the first one missing. The root
 * must be a FrameLayout because bind casts it, and objects exist only once every lookup has
 * succeeded.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SimpleSearchView;
import com.renlenix.views.sbsearch.CategoriesGrid;

public final class SearchFragmentBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView infoImageView;

  /**
   * Typed as a plain View, so any view type with this id passes the lookup.
   */
  @androidx.annotation.NonNull
  public final View infoImgSeparator;

  @androidx.annotation.NonNull
  public final CategoriesGrid sboogleCategoriesGrid;

  @androidx.annotation.NonNull
  public final ScrollView sboogleScrollView;

  @androidx.annotation.NonNull
  public final SimpleSearchView sboogleSearchView;

  @androidx.annotation.NonNull
  public final LinearLayout searchLayout;

  /**
   * Only bind calls this, after each lookup returned a view, so every field is non-null.
   */
  private SearchFragmentBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull ImageView infoImageView, @androidx.annotation.NonNull View infoImgSeparator,
      @androidx.annotation.NonNull CategoriesGrid sboogleCategoriesGrid,
      @androidx.annotation.NonNull ScrollView sboogleScrollView,
      @androidx.annotation.NonNull SimpleSearchView sboogleSearchView,
      @androidx.annotation.NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.infoImageView = infoImageView;
    this.infoImgSeparator = infoImgSeparator;
    this.sboogleCategoriesGrid = sboogleCategoriesGrid;
    this.sboogleScrollView = sboogleScrollView;
    this.sboogleSearchView = sboogleSearchView;
    this.searchLayout = searchLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SearchFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is inflated without a container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SearchFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call and is done below by hand, so the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    // Needs a non-null parent when true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SearchFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing view;
    // if both infoImageView and searchLayout are absent, only infoImageView is reported.
    missingId: {
      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.infoImgSeparator;
      View infoImgSeparator = rootView.findViewById(id);
      if (infoImgSeparator == null) {
        break missingId;
      }

      id = R.id.sboogleCategoriesGrid;
      // The generic lookup is cast on assignment, so a view with this id of another type throws
      // ClassCastException instead of breaking to the label.
      CategoriesGrid sboogleCategoriesGrid = rootView.findViewById(id);
      if (sboogleCategoriesGrid == null) {
        break missingId;
      }

      id = R.id.sboogleScrollView;
      ScrollView sboogleScrollView = rootView.findViewById(id);
      if (sboogleScrollView == null) {
        break missingId;
      }

      id = R.id.sboogleSearchView;
      SimpleSearchView sboogleSearchView = rootView.findViewById(id);
      if (sboogleSearchView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new SearchFragmentBinding((FrameLayout) rootView, infoImageView, infoImgSeparator,
          sboogleCategoriesGrid, sboogleScrollView, sboogleSearchView, searchLayout);
    }
    // Builds the message from the resource name, for example one ending in id/searchLayout when
    // that container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
