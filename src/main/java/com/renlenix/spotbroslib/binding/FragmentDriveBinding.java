/*
 * Turns the fragment_drive layout into a typed holder of its views. inflate builds the view tree
 * with a LayoutInflater and hands its root to bind, which looks up eight child views by id and
 * passes them with the root to the private constructor. bind can also be called on its own for a
 * tree inflated elsewhere. If any id is absent, bind throws a NullPointerException naming it, so a
 * binding exists only when every field refers to a found view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;

public final class FragmentDriveBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout headerProgressDrive;

  @NonNull
  public final ProgressBar progressbarMemory;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final TextView textAutodelete;

  @NonNull
  public final TextView textCurrentSizeSave;

  @NonNull
  public final TextView textMaxSizeSave;

  private FragmentDriveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout headerProgressDrive, @NonNull ProgressBar progressbarMemory,
      @NonNull RecyclerView rvCollections, @NonNull TextView textAutodelete,
      @NonNull TextView textCurrentSizeSave, @NonNull TextView textMaxSizeSave) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.headerProgressDrive = headerProgressDrive;
    this.progressbarMemory = progressbarMemory;
    this.rvCollections = rvCollections;
    this.textAutodelete = textAutodelete;
    this.textCurrentSizeSave = textCurrentSizeSave;
    this.textMaxSizeSave = textMaxSizeSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_* attributes are not turned into
    // LayoutParams until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which bind needs. A non-null parent still generates the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_drive, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_progress_drive;
      LinearLayout headerProgressDrive = rootView.findViewById(id);
      if (headerProgressDrive == null) {
        break missingId;
      }

      id = R.id.progressbar_memory;
      ProgressBar progressbarMemory = rootView.findViewById(id);
      if (progressbarMemory == null) {
        break missingId;
      }

      id = R.id.rvCollections;
      RecyclerView rvCollections = rootView.findViewById(id);
      if (rvCollections == null) {
        break missingId;
      }

      id = R.id.text_autodelete;
      TextView textAutodelete = rootView.findViewById(id);
      if (textAutodelete == null) {
        break missingId;
      }

      id = R.id.text_current_size_save;
      TextView textCurrentSizeSave = rootView.findViewById(id);
      if (textCurrentSizeSave == null) {
        break missingId;
      }

      id = R.id.text_max_size_save;
      TextView textMaxSizeSave = rootView.findViewById(id);
      if (textMaxSizeSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when all
      // eight ids were found.
      return new FragmentDriveBinding((CoordinatorLayout) rootView, appbarLayout,
          collapsingToolbar, headerProgressDrive, progressbarMemory, rvCollections, textAutodelete,
          textCurrentSizeSave, textMaxSizeSave);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // appbarLayout is found but collapsing_toolbar is not, the message carries the resource name
    // of R.id.collapsing_toolbar in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
