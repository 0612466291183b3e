/*
 * Binds the expanded title layout, a RelativeLayout root that holds one required TextView. bind
 * finds that view or throws an error naming its ID. The inflate overloads create the layout and
 * hand it to bind, so a binding only exists when the text view is present.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ExpandedTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView expandedTitleTextView;

  private ExpandedTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView expandedTitleTextView) {
    this.root = rootView;
    this.expandedTitleTextView = expandedTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandedTitleBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means the lookup failed. The break leaves id set to
    // R.id.expandedTitleTextView for the error message.
    missingId: {
      id = R.id.expandedTitleTextView;
      TextView expandedTitleTextView = rootView.findViewById(id);
      if (expandedTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // root of the wrong type.
      return new ExpandedTitleBinding((RelativeLayout) rootView, expandedTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params can be built from it. Because attach is
    // false, the view joins the parent only through the addView call below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.expanded_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
