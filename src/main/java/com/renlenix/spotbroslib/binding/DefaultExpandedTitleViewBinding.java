/*
 * Wraps the default_expanded_title_view layout, which exposes no child views, only its
 * LinearLayout root. Both inflate overloads inflate the layout unattached, add it to the parent
 * when asked, and hand the result to bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DefaultExpandedTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DefaultExpandedTitleViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultExpandedTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultExpandedTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_expanded_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultExpandedTitleViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and produce a binding whose
    // getRoot returns null. A non-null root of any type other than LinearLayout still throws
    // ClassCastException at that cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DefaultExpandedTitleViewBinding((LinearLayout) rootView);
  }
}
