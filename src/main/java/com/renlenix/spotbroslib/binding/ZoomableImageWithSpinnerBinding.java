/*
 * Binds the zoomable_image_with_spinner layout, holding a TouchImageView and a ProgressBar found
 * under its root FrameLayout. Both inflate overloads build the tree and pass it to bind, which
 * looks up each view once and throws before creating the binding if one is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.TouchImageView;

public final class ZoomableImageWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar spinner;

  private ZoomableImageWithSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull TouchImageView imageView, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomableImageWithSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomableImageWithSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done by addView below and only on
    // request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.zoomable_image_with_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageWithSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The image view is checked before the spinner; with both missing, the message names
    // image_view, since id was still R.id.image_view when the block was left.
    missingId: {
      id = R.id.image_view;
      TouchImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new ZoomableImageWithSpinnerBinding((FrameLayout) rootView, imageView, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
