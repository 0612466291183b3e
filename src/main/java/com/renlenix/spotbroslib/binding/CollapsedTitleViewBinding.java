/*
 * Binds the single TextView of the collapsed_title_view layout, whose root is a RelativeLayout.
 * inflate always goes through bind, which either finds the view by id and builds the binding or
 * throws with the missing id's resource name.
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

public final class CollapsedTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView collapsedTitleTextView;

  private CollapsedTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView collapsedTitleTextView) {
    this.rootView = rootView;
    this.collapsedTitleTextView = collapsedTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsedTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsedTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent separately only when asked, so
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.collapsed_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsedTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup happens, so reaching the break always means collapsedTitleTextView was
    // absent.
    missingId: {
      id = R.id.collapsedTitleTextView;
      TextView collapsedTitleTextView = rootView.findViewById(id);
      if (collapsedTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CollapsedTitleViewBinding((RelativeLayout) rootView, collapsedTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than showing a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
