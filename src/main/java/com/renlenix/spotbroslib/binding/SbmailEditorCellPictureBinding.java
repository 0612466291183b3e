/*
 * Binds the sbmail_editor_cell_picture layout. inflate builds the tree, and bind pulls an
 * AspectRatioImageView and a ProgressBar out of the root FrameLayout by ID, keeping them in public
 * final fields. The lookups run in a fixed order, and the first absent ID aborts binding with a
 * NullPointerException naming that resource. A root of another type fails the cast at the end.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.AspectRatioImageView;

public final class SbmailEditorCellPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private SbmailEditorCellPictureBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioImageView imageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the value passed to bind is this
    // layout's FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellPictureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error code below.
    // Because id was set just before each lookup, a missing progressBar reports R.id.progressBar
    // even though imageView was found.
    missingId: {
      id = R.id.imageView;
      AspectRatioImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrongly typed root that also lacks
      // a child reports the missing ID first.
      return new SbmailEditorCellPictureBinding((FrameLayout) rootView, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
