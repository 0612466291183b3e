/*
 * Wraps a layout whose root is itself a single TextView, so there are no child lookups. bind only
 * checks that the view is non-null and casts it, and inflate feeds R.layout.company_visual_id
 * through the same bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class CompanyVisualIdBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CompanyVisualIdBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyVisualIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyVisualIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.company_visual_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyVisualIdBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView. A non-null
    // view that is not a TextView fails at the cast instead.
    Objects.requireNonNull(rootView, "rootView");

    return new CompanyVisualIdBinding((TextView) rootView);
  }
}
