/*
 * Binds the view_marker_v2 layout, a RelativeLayout holding an icon image, two ShapeableImageViews
 * and a text view. bind looks up four children by id and reuses the root as boxMarker. It returns
 * a binding only when every lookup succeeds and otherwise throws a NullPointerException naming the
 * first missing id. inflate lets the root be created detached or added to a parent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class ViewMarkerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  /**
   * Refers to the root itself, so boxMarker and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout boxMarker;

  @NonNull
  public final ShapeableImageView profileImageMarker;

  @NonNull
  public final ShapeableImageView profileImageMarkerHelper;

  @NonNull
  public final AppCompatTextView tagMarker;

  private ViewMarkerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout boxMarker,
      @NonNull ShapeableImageView profileImageMarker,
      @NonNull ShapeableImageView profileImageMarkerHelper,
      @NonNull AppCompatTextView tagMarker) {
    this.rootView = rootView;
    this.boxIconMarker = boxIconMarker;
    this.boxMarker = boxMarker;
    this.profileImageMarker = profileImageMarker;
    this.profileImageMarkerHelper = profileImageMarkerHelper;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_marker_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = rootView.findViewById(id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // The cast happens after boxIconMarker is found but before the other lookups. A root that is
      // not a RelativeLayout throws ClassCastException even if later views are missing.
      RelativeLayout boxMarker = (RelativeLayout) rootView;

      id = R.id.profileImageMarker;
      ShapeableImageView profileImageMarker = rootView.findViewById(id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.profileImageMarkerHelper;
      ShapeableImageView profileImageMarkerHelper = rootView.findViewById(id);
      if (profileImageMarkerHelper == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = rootView.findViewById(id);
      if (tagMarker == null) {
        break missingId;
      }

      return new ViewMarkerV2Binding((RelativeLayout) rootView, boxIconMarker, boxMarker,
          profileImageMarker, profileImageMarkerHelper, tagMarker);
    }
    // For example, a tree lacking tagMarker passes the first three checks and leaves id equal to
    // R.id.tagMarker, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
