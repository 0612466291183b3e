/*
 * Wraps a layout whose root is itself a FrameLayout, exposing that root both through getRoot and
 * as leftFrame, so the two references are the same object. Both inflate overloads end in bind,
 * which only checks for null and casts.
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

public final class ActivityLeftPanelFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  private ActivityLeftPanelFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout leftFrame) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeftPanelFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeftPanelFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent's type without attaching; attaching is done separately below when asked.
    View root = inflater.inflate(R.layout.activity_left_panel_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeftPanelFrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the frame; a root that is not a FrameLayout fails
    // here with ClassCastException.
    FrameLayout leftFrame = (FrameLayout) rootView;

    return new ActivityLeftPanelFrameBinding((FrameLayout) rootView, leftFrame);
  }
}
