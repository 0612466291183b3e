/*
 * Binds checkable_layout's separator view and check-box container. Its root is the parent the
 * layout was inflated into, not a view of its own.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

/**
 * view binding class for checkable_layout.xml
 */
public final class CheckableLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed to inflate or bind, so no
   * cast is needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final LinearLayout checkBoxLinearLayout;

  private CheckableLayoutBinding(@NonNull View rootView, @NonNull View bottomSeparatorView,
      @NonNull LinearLayout checkBoxLinearLayout) {
    this.rootView = rootView;
    this.bottomSeparatorView = bottomSeparatorView;
    this.checkBoxLinearLayout = checkBoxLinearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so bind then searches the
    // parent and getRoot returns that same parent.
    inflater.inflate(R.layout.checkable_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckableLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the whole subtree under rootView, bottomSeparatorView first; the first ID not
    // found stays in id for the message below.
    missingId: {
      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = rootView.findViewById(id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.checkBoxLinearLayout;
      LinearLayout checkBoxLinearLayout = rootView.findViewById(id);
      if (checkBoxLinearLayout == null) {
        break missingId;
      }

      return new CheckableLayoutBinding(rootView, bottomSeparatorView, checkBoxLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
