/*
 * Binds the tab_view layout by inflating it straight into a caller's parent and treating that
 * parent as the root, so getRoot returns the parent rather than a new view. bind then finds the
 * contentView LinearLayout anywhere under that root.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class TabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentView;

  private TabViewBinding(@NonNull View rootView, @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent and no attach flag, the inflated views are added to parent at once,
    // which is why bind receives parent instead of a separate inflated root.
    inflater.inflate(R.layout.tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TabViewBinding bind(@NonNull View rootView) {
    // Reports the resource name if the content view is missing.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      return new TabViewBinding(rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
