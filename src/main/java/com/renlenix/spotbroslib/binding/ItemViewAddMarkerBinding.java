/*
 * Binds a marker item laid out in a ConstraintLayout, holding two FrameLayout boxes and the
 * ImageView for the marker picture. bind looks up the three ids in declaration order and stops at
 * the first missing one. Only when all are found does it build the binding, with the root cast to
 * ConstraintLayout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ItemViewAddMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxPictureMarker;

  @NonNull
  public final FrameLayout boxPictureMarker2;

  @NonNull
  public final ImageView pictureMarker;

  private ItemViewAddMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxPictureMarker, @NonNull FrameLayout boxPictureMarker2,
      @NonNull ImageView pictureMarker) {
    this.rootView = rootView;
    this.boxPictureMarker = boxPictureMarker;
    this.boxPictureMarker2 = boxPictureMarker2;
    this.pictureMarker = pictureMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_add_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAddMarkerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Because lookups run in order, a layout missing both boxPictureMarker2 and pictureMarker
    // reports only boxPictureMarker2.
    missingId: {
      id = R.id.boxPictureMarker;
      // findViewById also matches the root itself, so this id on the ConstraintLayout root would
      // be returned here and then fail the FrameLayout cast.
      FrameLayout boxPictureMarker = rootView.findViewById(id);
      if (boxPictureMarker == null) {
        break missingId;
      }

      id = R.id.boxPictureMarker2;
      FrameLayout boxPictureMarker2 = rootView.findViewById(id);
      if (boxPictureMarker2 == null) {
        break missingId;
      }

      id = R.id.pictureMarker;
      ImageView pictureMarker = rootView.findViewById(id);
      if (pictureMarker == null) {
        break missingId;
      }

      return new ItemViewAddMarkerBinding((ConstraintLayout) rootView, boxPictureMarker,
          boxPictureMarker2, pictureMarker);
    }
    // Example: with pictureMarker absent, the first two lookups pass, id ends as
    // R.id.pictureMarker, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
