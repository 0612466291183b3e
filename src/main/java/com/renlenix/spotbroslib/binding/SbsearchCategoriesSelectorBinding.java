/*
 * Binds a category selector layout: a LinearLayout root containing six category containers and an
 * image view for the nearby category. Callers use inflate, or bind on an existing root. bind
 * checks all seven children in a fixed order and returns a binding only when every one exists.
 * Otherwise it throws a NullPointerException carrying the resource name of the first child that is
 * missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Each field's type is the class the layout must use under that ID; a view of a different class
 * under the same ID fails when bind assigns it.
 */
public final class SbsearchCategoriesSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * nearbyCategoryImageView is a separate field from the sbsearchNearbyCategory container.
   * findViewById searches the whole tree under the root, so this class does not fix which
   * container the image sits in.
   */
  @NonNull
  public final ImageView nearbyCategoryImageView;

  @NonNull
  public final LinearLayout sbsearchCommunityCategory;

  @NonNull
  public final LinearLayout sbsearchFunCategory;

  @NonNull
  public final LinearLayout sbsearchNearbyCategory;

  @NonNull
  public final LinearLayout sbsearchOthersCategory;

  @NonNull
  public final LinearLayout sbsearchSportsCategory;

  @NonNull
  public final LinearLayout sbsearchTechCategory;

  /**
   * Takes seven child parameters, six of them LinearLayout. The order here must match the call in
   * bind, because swapping two same-typed arguments would compile unnoticed.
   */
  private SbsearchCategoriesSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView nearbyCategoryImageView,
      @NonNull LinearLayout sbsearchCommunityCategory,
      @NonNull LinearLayout sbsearchFunCategory,
      @NonNull LinearLayout sbsearchNearbyCategory,
      @NonNull LinearLayout sbsearchOthersCategory,
      @NonNull LinearLayout sbsearchSportsCategory,
      @NonNull LinearLayout sbsearchTechCategory) {
    this.rootView = rootView;
    this.nearbyCategoryImageView = nearbyCategoryImageView;
    this.sbsearchCommunityCategory = sbsearchCommunityCategory;
    this.sbsearchFunCategory = sbsearchFunCategory;
    this.sbsearchNearbyCategory = sbsearchNearbyCategory;
    this.sbsearchOthersCategory = sbsearchOthersCategory;
    this.sbsearchSportsCategory = sbsearchSportsCategory;
    this.sbsearchTechCategory = sbsearchTechCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbsearchCategoriesSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that creates a detached root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbsearchCategoriesSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, when given, only supplies layout parameters. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sbsearch_categories_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbsearchCategoriesSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id before searching, and a null result breaks out of the
    // labeled block straight to the error path.
    missingId: {
      id = R.id.nearbyCategoryImageView;
      ImageView nearbyCategoryImageView = rootView.findViewById(id);
      if (nearbyCategoryImageView == null) {
        break missingId;
      }

      id = R.id.sbsearchCommunityCategory;
      LinearLayout sbsearchCommunityCategory = rootView.findViewById(id);
      if (sbsearchCommunityCategory == null) {
        break missingId;
      }

      id = R.id.sbsearchFunCategory;
      LinearLayout sbsearchFunCategory = rootView.findViewById(id);
      if (sbsearchFunCategory == null) {
        break missingId;
      }

      id = R.id.sbsearchNearbyCategory;
      LinearLayout sbsearchNearbyCategory = rootView.findViewById(id);
      if (sbsearchNearbyCategory == null) {
        break missingId;
      }

      id = R.id.sbsearchOthersCategory;
      LinearLayout sbsearchOthersCategory = rootView.findViewById(id);
      if (sbsearchOthersCategory == null) {
        break missingId;
      }

      id = R.id.sbsearchSportsCategory;
      LinearLayout sbsearchSportsCategory = rootView.findViewById(id);
      if (sbsearchSportsCategory == null) {
        break missingId;
      }

      id = R.id.sbsearchTechCategory;
      LinearLayout sbsearchTechCategory = rootView.findViewById(id);
      if (sbsearchTechCategory == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded. The root is cast, so a root that is not a
      // LinearLayout throws a ClassCastException.
      return new SbsearchCategoriesSelectorBinding((LinearLayout) rootView, nearbyCategoryImageView,
          sbsearchCommunityCategory, sbsearchFunCategory, sbsearchNearbyCategory,
          sbsearchOthersCategory, sbsearchSportsCategory, sbsearchTechCategory);
    }
    // For example, if the image view and the first four containers are found but
    // sbsearchSportsCategory is not, id equals R.id.sbsearchSportsCategory, sbsearchTechCategory
    // is never looked up, and the message names the sports ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
