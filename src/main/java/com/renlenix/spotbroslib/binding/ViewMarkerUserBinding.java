/*
 * Binds the user map-marker layout, looking up three required views by id and treating the root
 * itself as the marker box. Callers reach bind through inflate or directly. bind either returns a
 * binding with every field set or throws naming the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ViewMarkerUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  @NonNull
  public final RelativeLayout boxMarker;

  @NonNull
  public final AppCompatImageView profileImageMarker;

  @NonNull
  public final AppCompatTextView tagMarker;

  private ViewMarkerUserBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout boxMarker,
      @NonNull AppCompatImageView profileImageMarker, @NonNull AppCompatTextView tagMarker) {
    this.rootView = rootView;
    this.boxIconMarker = boxIconMarker;
    this.boxMarker = boxMarker;
    this.profileImageMarker = profileImageMarker;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to place getRoot() wherever the marker
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not the parent, since attachToRoot is false. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_marker_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = rootView.findViewById(id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // boxMarker is not looked up. It is the root cast to RelativeLayout, so boxMarker and
      // getRoot() are the same object. A root of any other type throws ClassCastException here,
      // before the remaining lookups run.
      RelativeLayout boxMarker = (RelativeLayout) rootView;

      id = R.id.profileImageMarker;
      AppCompatImageView profileImageMarker = rootView.findViewById(id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = rootView.findViewById(id);
      if (tagMarker == null) {
        break missingId;
      }

      return new ViewMarkerUserBinding((RelativeLayout) rootView, boxIconMarker, boxMarker,
          profileImageMarker, tagMarker);
    }
    // Only the three looked-up ids can reach this line, because boxMarker has no lookup that can
    // come back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
