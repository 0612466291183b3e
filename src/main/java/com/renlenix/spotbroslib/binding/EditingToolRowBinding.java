/*
 * Binds the editing-tool row layout. It holds the ConstraintLayout root plus an ImageView and a
 * TextView. inflate builds the row and passes it to bind. bind looks up both children by id and
 * throws, naming the id, if either one is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class EditingToolRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgToolIcon;

  @NonNull
  public final TextView txtTool;

  private EditingToolRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgToolIcon, @NonNull TextView txtTool) {
    this.rootView = rootView;
    this.imgToolIcon = imgToolIcon;
    this.txtTool = txtTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditingToolRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached and without LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditingToolRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take its LayoutParams from
    // parent. Attaching happens separately, and only when requested.
    View root = inflater.inflate(R.layout.row_editing_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditingToolRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both children are missing, the message names
      // imgToolIcon's id.
      id = R.id.imgToolIcon;
      ImageView imgToolIcon = rootView.findViewById(id);
      if (imgToolIcon == null) {
        break missingId;
      }

      id = R.id.txtTool;
      TextView txtTool = rootView.findViewById(id);
      if (txtTool == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. It runs only after both children have
      // been found.
      return new EditingToolRowBinding((ConstraintLayout) rootView, imgToolIcon, txtTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
