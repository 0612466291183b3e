/*
 * Keeps direct references to the bottom properties dialog's color list, brush size seek bar and
 * size label. Both inflate methods hand the new layout's root to bind, which looks up each child
 * by id and returns a complete instance or throws naming the first missing view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class BottomPropertiesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView colorsList;

  @NonNull
  public final SeekBar brushSizeBar;

  @NonNull
  public final TextView brushSizeText;

  private BottomPropertiesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvColors, @NonNull SeekBar sbSize, @NonNull TextView txtBrushSize) {
    this.rootView = rootView;
    this.colorsList = rvColors;
    this.brushSizeBar = sbSize;
    this.brushSizeText = txtBrushSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater resolve the root's layout parameters; addView does any
    // attaching, so bind gets the layout's own root. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_bottom_properties_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPropertiesDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvColors;
      RecyclerView colorsList = rootView.findViewById(id);
      if (colorsList == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar brushSizeBar = rootView.findViewById(id);
      if (brushSizeBar == null) {
        break missingId;
      }

      id = R.id.txtBrushSize;
      TextView brushSizeText = rootView.findViewById(id);
      if (brushSizeText == null) {
        break missingId;
      }

      // The root is cast, so bind throws ClassCastException if it is given a view that is not a
      // ConstraintLayout.
      return new BottomPropertiesDialogBinding((ConstraintLayout) rootView, colorsList, brushSizeBar,
          brushSizeText);
    }
    // Reached only by a break, with id holding the failed lookup: if rvColors is found but sbSize
    // is not, the message names sbSize and txtBrushSize is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
