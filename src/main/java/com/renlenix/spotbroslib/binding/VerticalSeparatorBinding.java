/*
 * Binds the vertical separator layout, which has no child views to reference, so a binding holds
 * only its root.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class VerticalSeparatorBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  private VerticalSeparatorBinding(@androidx.annotation.NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VerticalSeparatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VerticalSeparatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vertical_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does no id lookups here, so any inflated root that is a FrameLayout is accepted.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VerticalSeparatorBinding bind(@androidx.annotation.NonNull View rootView) {
    // With no lookups to fail, there are only two checks: this null test, which throws with the
    // message rootView, and the cast below, which throws ClassCastException if the root is not a
    // FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VerticalSeparatorBinding((FrameLayout) rootView);
  }
}
