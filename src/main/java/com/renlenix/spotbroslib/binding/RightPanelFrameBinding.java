/*
 * Wraps the activity_right_panel_frame layout, whose top view is also its only bound view. bind
 * does no child lookup: it rejects null and casts the given view to FrameLayout, so
 * rightPanelFrame and getRoot() return the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class RightPanelFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rightPanelFrame;

  private RightPanelFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rightPanelFrame) {
    this.rootView = rootView;
    this.rightPanelFrame = rightPanelFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightPanelFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightPanelFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so that root stays the FrameLayout itself rather than the
    // parent. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_right_panel_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightPanelFrameBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error, so without this check a null root would be stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rightPanelFrame = (FrameLayout) rootView;

    return new RightPanelFrameBinding((FrameLayout) rootView, rightPanelFrame);
  }
}
