/*
 * Holds typed references to the novelties_list_fragment layout: a grid inside its container, a
 * spinner and an empty-state text. Inflating creates the tree detached, or adds it to a parent
 * when asked, and then bind resolves the four children in order. bind throws if any child is
 * missing, naming that child's id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NoveltiesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final GridView grid;

  @NonNull
  public final FrameLayout gridContainer;

  @NonNull
  public final ProgressBar spinner;

  private NoveltiesListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull GridView grid, @NonNull FrameLayout gridContainer, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.grid = grid;
    this.gridContainer = gridContainer;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoveltiesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoveltiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name. parent only supplies layout params here, and
    // the root is attached afterwards if requested.
    View root = inflater.inflate(R.layout.novelties_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoveltiesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The emptyText field is filled from the id named empty, so the layout must keep that id for
      // the lookup to succeed.
      id = R.id.empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.gridContainer;
      FrameLayout gridContainer = rootView.findViewById(id);
      if (gridContainer == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all four lookups succeed. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new NoveltiesListBinding((FrameLayout) rootView, emptyText, grid, gridContainer,
          spinner);
    }
    // For example, if empty, grid and gridContainer are found but spinner is not, id holds
    // R.id.spinner, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
