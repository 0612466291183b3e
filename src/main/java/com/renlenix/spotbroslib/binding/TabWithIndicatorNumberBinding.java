/*
 * Binds a tab view that shows a text label and a number indicator. Unlike the other inflate
 * methods, its content is inflated straight into a required parent. bind then searches that parent
 * for both TextViews, so the parent becomes the binding's root.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class TabWithIndicatorNumberBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final TextView indicatorNumber;

  @NonNull
  public final TextView text;

  private TabWithIndicatorNumberBinding(@NonNull View rootView,
      @NonNull TextView indicatorNumber, @NonNull TextView text) {
    this.rootView = rootView;
    this.indicatorNumber = indicatorNumber;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabWithIndicatorNumberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, and this method has no parentless variant, so null is
    // rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the content to parent. The binding is
    // therefore built on parent rather than on the inflated view.
    inflater.inflate(R.layout.tab_with_indicator_number, parent);
    // Because the search covers all of parent's descendants, an earlier child of parent with the
    // same id could be found first.
    return bind(parent);
  }

  @NonNull
  public static TabWithIndicatorNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.indicatorNumber;
      TextView indicatorNumber = rootView.findViewById(id);
      if (indicatorNumber == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // rootView is kept without a cast, so any View type is accepted as the root.
      return new TabWithIndicatorNumberBinding(rootView, indicatorNumber, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
