/*
 * Wraps the forward_activity layout, whose root is itself the ViewPager, so getRoot and pager
 * return the same object. The inflate overloads inflate the layout unattached, add the root to the
 * parent when asked, and then bind it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ForwardActivityBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager pager;

  private ForwardActivityBinding(@NonNull ViewPager rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is made because the root is the pager. A root that is not a ViewPager throws
    // ClassCastException here rather than a missing-ID NullPointerException, and a null root is
    // stopped by the check above before it can reach the cast.
    ViewPager pager = (ViewPager) rootView;

    return new ForwardActivityBinding((ViewPager) rootView, pager);
  }
}
