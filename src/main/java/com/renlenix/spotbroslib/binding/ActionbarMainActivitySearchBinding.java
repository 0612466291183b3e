/*
 * Holds the views of an inflated search action bar layout: a RelativeLayout root with one
 * SimpleSearchView inside it. Both inflate methods build the view tree and pass it to bind. bind
 * finds the search view by id and wraps both views in a holder whose fields cannot change. bind
 * can also be called on its own for a view tree that is already inflated.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SimpleSearchView;

/**
 * A view binding for the view layout resource {@code R.layout.actionbar_main_activity_search}.
 */
public final class ActionbarMainActivitySearchBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the supplied view to RelativeLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleSearchView searchView;

  private ActionbarMainActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleSearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarMainActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can supply layout parameters. The root is
   * added to the parent by hand when attachToParent is true, so in that case parent must be
   * non-null or addView throws.
   */
  @NonNull
  public static ActionbarMainActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_main_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarMainActivitySearchBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id. A successful pass returns from inside the block, so the lines after it run only on
    // failure.
    missingId: {
      id = R.id.searchView;
      SimpleSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new ActionbarMainActivitySearchBinding((RelativeLayout) rootView, searchView);
    }
    // Turns the numeric id into its full resource name so the exception message says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
