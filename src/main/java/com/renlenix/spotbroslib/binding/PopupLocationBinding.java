/*
 * Binds the popup_location layout, whose two LinearLayout rows are exposed as llMyLocation and
 * llPointOnMap. Both inflate overloads pass through bind, which looks up the two rows in order and
 * returns a binding only when both exist.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

public final class PopupLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMyLocation;

  @NonNull
  public final LinearLayout llPointOnMap;

  private PopupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMyLocation, @NonNull LinearLayout llPointOnMap) {
    this.rootView = rootView;
    this.llMyLocation = llMyLocation;
    this.llPointOnMap = llPointOnMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.llMyLocation;
      // findViewById also checks the root itself, so an id set on the root would resolve to the
      // root view.
      LinearLayout llMyLocation = rootView.findViewById(id);
      if (llMyLocation == null) {
        break missingId;
      }

      id = R.id.llPointOnMap;
      LinearLayout llPointOnMap = rootView.findViewById(id);
      if (llPointOnMap == null) {
        break missingId;
      }

      return new PopupLocationBinding((LinearLayout) rootView, llMyLocation, llPointOnMap);
    }
    // Reached only by a break; id still holds the failing lookup's id, e.g. R.id.llPointOnMap when
    // the first row was found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
