/*
 * Wraps the root of the navigation_item_separator layout in a typed holder whose only view is that
 * root LinearLayout; no child views are looked up. Both inflate overloads end in bind, so a layout
 * whose root is not a LinearLayout fails at the same cast whichever entry point is used.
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

public final class NavigationItemSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavigationItemSeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationItemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching;
    // attaching happens separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_item_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationItemSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavigationItemSeparatorBinding((LinearLayout) rootView);
  }
}
