/*
 * Binds the progress_image_view layout, a zoomable image with a progress bar over it. Unlike a
 * standalone layout, it is inflated straight into a required parent, and that parent becomes the
 * binding's root. bind then finds both children anywhere within the given view and fails on the
 * first one that is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.TouchImageView;

public final class ProgressImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressImageViewBinding(@NonNull View rootView, @NonNull TouchImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so this check fails fast before anything
    // is inflated into a null container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then searches parent's whole
    // subtree, so getRoot returns the caller's parent, not a new view.
    inflater.inflate(R.layout.progress_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      TouchImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is typed as View because bind may receive any container passed to inflate.
      return new ProgressImageViewBinding(rootView, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
