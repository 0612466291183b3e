/*
 * Wraps a layout made of a ConstraintLayout root and one RecyclerView. The inflate overloads
 * create the view tree and hand it to bind. bind locates the RecyclerView by id and returns a
 * holder for both views, or throws if the RecyclerView is absent. Callers that already have an
 * inflated view can call bind directly.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding for the view layout resource {@code
 * R.layout.activity_select_items_drive}.
 */
public final class ActivitySelectItemsDriveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another type
   * raises ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCollections;

  private ActivitySelectItemsDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCollections) {
    this.rootView = rootView;
    this.rvCollections = rvCollections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectItemsDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the parent's layout parameters apply. It then
   * calls addView only if attachToParent is true, which requires parent to be non-null in that
   * case.
   */
  @NonNull
  public static ActivitySelectItemsDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_items_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectItemsDriveBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A missing view breaks out of the block, leaving its id behind for the error. Reaching the
    // return means the lookup succeeded.
    missingId: {
      id = R.id.rvCollections;
      RecyclerView rvCollections = rootView.findViewById(id);
      if (rvCollections == null) {
        break missingId;
      }

      return new ActivitySelectItemsDriveBinding((ConstraintLayout) rootView, rvCollections);
    }
    // The error names the view by its resource name rather than by its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
