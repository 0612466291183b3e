/*
 * Gives typed access to the request screen's views: an explanation icon, its container row and a
 * request list. `inflate` builds the `activity_request` layout, optionally adds it to a parent,
 * then hands the new root to `bind`. `bind` finds each child by id and throws, naming the first id
 * it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ActivityRequestBinding implements ViewBinding {
  /**
   * The layout's top view, returned by `getRoot`. `bind` casts the given root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final RecyclerView rvRequest;

  private ActivityRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconExplainText, @NonNull LinearLayout llExplainText,
      @NonNull RecyclerView rvRequest) {
    this.rootView = rootView;
    this.iconExplainText = iconExplainText;
    this.llExplainText = llExplainText;
    this.rvRequest = rvRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must add `getRoot()` to the view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with `false` lets the inflater build the root's layout params from that
    // parent without attaching it. Attaching is left to the explicit `addView` below.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    // When true, `parent` must be non-null, because the new root is added to it before the binding
    // is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks `iconExplainText`, `llExplainText` and `rvRequest` in that order. `id` is overwritten
    // before each lookup so that it names whichever view was not found.
    missingId: {
      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.rvRequest;
      RecyclerView rvRequest = rootView.findViewById(id);
      if (rvRequest == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // `ConstraintLayout` then fails with a `ClassCastException` rather than the missing-view
      // error.
      return new ActivityRequestBinding((ConstraintLayout) rootView, iconExplainText,
          llExplainText, rvRequest);
    }
    // `getResourceName` turns the int id into its "package:type/entry" name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
