/*
 * Binds tab_container_view's single tabsLayout child, using the parent it was inflated into as the
 * root.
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

public final class TabContainerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout tabsLayout;

  private TabContainerViewBinding(@NonNull View rootView, @NonNull LinearLayout tabsLayout) {
    this.rootView = rootView;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, so the parent is both the search
    // root for bind and the view getRoot later returns.
    inflater.inflate(R.layout.tab_container_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TabContainerViewBinding bind(@NonNull View rootView) {
    int id;
    // tabsLayout is the only required ID; if it is absent, id still holds it and the exception
    // names it.
    missingId: {
      id = R.id.tabsLayout;
      LinearLayout tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }

      return new TabContainerViewBinding(rootView, tabsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
