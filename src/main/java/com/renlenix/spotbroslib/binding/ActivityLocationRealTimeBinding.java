/*
 * Holds typed references to the views of the activity_location_real_time layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the bottom-sheet include,
 * three floating action buttons and the point icon by ID, and throws a NullPointerException naming
 * the first ID it cannot find. A successful bind stores every reference once in final fields, and
 * getRoot returns the CoordinatorLayout at the top of the tree.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class ActivityLocationRealTimeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to CoordinatorLayout, so this is
   * the same object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included bottom-sheet view, built by BottomSheetBinding.bind on the
   * view found under boxBottomSheet.
   */
  @NonNull
  public final BottomSheetBinding boxBottomSheet;

  @NonNull
  public final FloatingActionButton btnAddMarker;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnTypeMap;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatImageView iconPoint;

  private ActivityLocationRealTimeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetBinding boxBottomSheet, @NonNull FloatingActionButton btnAddMarker,
      @NonNull FloatingActionButton btnMyLocation, @NonNull FloatingActionButton btnTypeMap,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatImageView iconPoint) {
    this.rootView = rootView;
    this.boxBottomSheet = boxBottomSheet;
    this.btnAddMarker = btnAddMarker;
    this.btnMyLocation = btnMyLocation;
    this.btnTypeMap = btnTypeMap;
    this.coordinatorLayout = coordinatorLayout;
    this.iconPoint = iconPoint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and addView does the
    // attaching. Passing attachToParent true with a null parent fails with a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_location_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationRealTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before the null test. When a check breaks out of this block,
    // id holds the first missing ID in the order boxBottomSheet, btnAddMarker, btnMyLocation,
    // btnTypeMap, iconPoint.
    missingId: {
      id = R.id.boxBottomSheet;
      View boxBottomSheet = rootView.findViewById(id);
      if (boxBottomSheet == null) {
        break missingId;
      }
      BottomSheetBinding binding_boxBottomSheet = BottomSheetBinding.bind(boxBottomSheet);

      id = R.id.btnAddMarker;
      FloatingActionButton btnAddMarker = rootView.findViewById(id);
      if (btnAddMarker == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = rootView.findViewById(id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnTypeMap;
      FloatingActionButton btnTypeMap = rootView.findViewById(id);
      if (btnTypeMap == null) {
        break missingId;
      }

      // No lookup is needed for this field because the root itself is the coordinator layout. The
      // cast throws ClassCastException if the bound view is of another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.iconPoint;
      AppCompatImageView iconPoint = rootView.findViewById(id);
      if (iconPoint == null) {
        break missingId;
      }

      return new ActivityLocationRealTimeBinding((CoordinatorLayout) rootView,
          binding_boxBottomSheet, btnAddMarker, btnMyLocation, btnTypeMap, coordinatorLayout,
          iconPoint);
    }
    // Converts the failing integer ID into its resource name, for example one ending in
    // id/btnTypeMap, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
