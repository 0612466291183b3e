/*
 * Wraps a layout with a FrameLayout root that holds a TextView, a TouchImageView and a
 * ProgressBar. Instances come only from bind, reached directly or through inflate. bind finds the
 * three children by id and throws with the resource name of the first missing one.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.TouchImageView;

public final class ImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView couldNotLoadImageTextView;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ImageViewerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView couldNotLoadImageTextView, @NonNull TouchImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.couldNotLoadImageTextView = couldNotLoadImageTextView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without LayoutParams taken from a parent, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_viewer_activity, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.couldNotLoadImageTextView;
      TextView couldNotLoadImageTextView = rootView.findViewById(id);
      if (couldNotLoadImageTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The generic lookup result is assigned to TouchImageView. The view with this id must be of
      // that type, or the assignment throws a ClassCastException.
      TouchImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children have been found.
      return new ImageViewerBinding((FrameLayout) rootView, couldNotLoadImageTextView, imageView,
          progressBar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
