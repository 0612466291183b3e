/*
 * Gives typed handles on the profile_map_iot_device layout: a RelativeLayout root with an address
 * text, two FrameLayout containers and three FloatingActionButtons. inflate creates the tree
 * without attaching it, adds it to parent only on request, and returns bind's result. bind walks
 * the ids in a fixed order and builds the instance only after all six lookups succeed.
 * boxGeneralMap is the root itself rather than a found child.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class ProfileMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addressTrackerText;

  /**
   * Not a separate child: it holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout boxGeneralMap;

  @NonNull
  public final FrameLayout boxMapView;

  @NonNull
  public final FrameLayout boxMapViewHelper;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnTracking;

  @NonNull
  public final FloatingActionButton btnTypeMap;

  private ProfileMapBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addressTrackerText, @NonNull RelativeLayout boxGeneralMap,
      @NonNull FrameLayout boxMapView, @NonNull FrameLayout boxMapViewHelper,
      @NonNull FloatingActionButton btnMyLocation, @NonNull FloatingActionButton btnTracking,
      @NonNull FloatingActionButton btnTypeMap) {
    this.rootView = rootView;
    this.addressTrackerText = addressTrackerText;
    this.boxGeneralMap = boxGeneralMap;
    this.boxMapView = boxMapView;
    this.boxMapViewHelper = boxMapViewHelper;
    this.btnMyLocation = btnMyLocation;
    this.btnTracking = btnTracking;
    this.btnTypeMap = btnTypeMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the inflated root are ignored, since no layout params
    // can be made for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below split creating from attaching. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_map_iot_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMapBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    // Order: addressTracker, boxMapView, boxMapViewHelper, btnMyLocation, btnTracking, btnTypeMap.
    // Example: if only btnTracking is absent, the first four checks pass and id leaves the block
    // as R.id.btnTracking.
    missingId: {
      id = R.id.addressTracker;
      AppCompatTextView addressTrackerText = rootView.findViewById(id);
      if (addressTrackerText == null) {
        break missingId;
      }

      // Taking the root by cast checks no id, so id still holds R.id.addressTracker. A root of
      // another type throws ClassCastException before any later lookup.
      RelativeLayout boxGeneralMap = (RelativeLayout) rootView;

      id = R.id.boxMapView;
      FrameLayout boxMapView = rootView.findViewById(id);
      if (boxMapView == null) {
        break missingId;
      }

      id = R.id.boxMapViewHelper;
      FrameLayout boxMapViewHelper = rootView.findViewById(id);
      if (boxMapViewHelper == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      // The generic result is cast on assignment, so a view with this id that is not a
      // FloatingActionButton throws ClassCastException.
      FloatingActionButton btnMyLocation = rootView.findViewById(id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnTracking;
      FloatingActionButton btnTracking = rootView.findViewById(id);
      if (btnTracking == null) {
        break missingId;
      }

      id = R.id.btnTypeMap;
      FloatingActionButton btnTypeMap = rootView.findViewById(id);
      if (btnTypeMap == null) {
        break missingId;
      }

      return new ProfileMapBinding((RelativeLayout) rootView, addressTrackerText, boxGeneralMap,
          boxMapView, boxMapViewHelper, btnMyLocation, btnTracking, btnTypeMap);
    }
    // Resources.getResourceName gives the full package:type/name form, so the message identifies
    // the missing view, not just its int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
