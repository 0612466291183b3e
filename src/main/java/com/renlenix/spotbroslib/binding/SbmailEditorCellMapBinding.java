/*
 * Binds the sbmail_editor_cell_map layout, a FrameLayout root holding an address text, a
 * coordinates text and a progress bar, to typed final fields. inflate creates the view and passes
 * it to bind, which looks up the three children in order. Any missing child stops the search with
 * a NullPointerException that names its ID, so a binding is only built when all three exist.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SbmailEditorCellMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView coordinatesTextView;

  @NonNull
  public final ProgressBar progressBar;

  private SbmailEditorCellMapBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressTextView, @NonNull TextView coordinatesTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.coordinatesTextView = coordinatesTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout is returned for bind; a null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break leaves the ID of the view that was not
    // found.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.coordinatesTextView;
      TextView coordinatesTextView = rootView.findViewById(id);
      if (coordinatesTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
      return new SbmailEditorCellMapBinding((FrameLayout) rootView, addressTextView,
          coordinatesTextView, progressBar);
    }
    // The resource name is resolved only on this failure path, from the id left by the last failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
