/*
 * Wraps the root LinearLayout of the collapsed title layout so callers can either inflate that
 * layout or bind a view they already have. No child views are looked up, so the binding holds only
 * the root.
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

import java.util.Objects;

/**
 * Collapsed Title View
 */
public final class CollapsedTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private CollapsedTitleBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CollapsedTitleBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView". A non-null
    // view that is not a LinearLayout fails at the cast below instead.
    Objects.requireNonNull(rootView, "rootView");

    return new CollapsedTitleBinding((LinearLayout) rootView);
  }

  @NonNull
  public static CollapsedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. With attach set to false the inflater
    // never adds the view, so the view is added below and only on request.
    View root = inflater.inflate(R.layout.default_collapsed_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
