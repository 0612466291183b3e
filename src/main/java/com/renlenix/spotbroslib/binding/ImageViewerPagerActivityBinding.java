/*
 * Binds an image viewer layout with a LinearLayout root that holds an androidx ViewPager and a
 * LinearLayout used as a status bar. Both inflate overloads end in bind, which searches the two
 * ids in order and throws a NullPointerException naming the first one not found; the root is cast,
 * not searched.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.renlenix.spotbroslib.R;

public final class ImageViewerPagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager imageViewerPager;

  @NonNull
  public final LinearLayout statusBar;

  private ImageViewerPagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager imageViewerPager, @NonNull LinearLayout statusBar) {
    this.rootView = rootView;
    this.imageViewerPager = imageViewerPager;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerPagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerPagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.image_viewer_pager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerPagerActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.imageViewerPager;
      // Order matters for reporting: if both views are missing, only imageViewerPager is named
      // because the search stops there.
      ViewPager imageViewerPager = rootView.findViewById(id);
      if (imageViewerPager == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root type fails here with
      // ClassCastException.
      return new ImageViewerPagerActivityBinding((LinearLayout) rootView, imageViewerPager,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
