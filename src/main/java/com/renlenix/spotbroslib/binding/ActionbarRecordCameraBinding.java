/*
 * Binds the camera-recording action-bar layout to typed fields for its two text views, one for
 * recorded size and one for recorded time. Both inflate overloads load the layout and end in bind,
 * and callers may also pass an existing root to bind directly. bind looks up each child by ID and
 * throws an exception that names the first one it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Holds the root LinearLayout and its two children, so callers do not need to repeat findViewById
 * lookups. A binding is tied to the one view tree it was built from.
 */
public final class ActionbarRecordCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSizeRecorded;

  @NonNull
  public final TextView tvTimeRecorded;

  private ActionbarRecordCameraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSizeRecorded, @NonNull TextView tvTimeRecorded) {
    this.rootView = rootView;
    this.tvSizeRecorded = tvSizeRecorded;
    this.tvTimeRecorded = tvTimeRecorded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarRecordCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarRecordCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, so the parent supplies layout
    // parameters. Attaching happens separately below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.actionbar_record_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarRecordCameraBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that was not found. For example, if tvSizeRecorded exists but tvTimeRecorded
    // does not, the message ends with the resource name of R.id.tvTimeRecorded.
    missingId: {
      id = R.id.tvSizeRecorded;
      TextView tvSizeRecorded = rootView.findViewById(id);
      if (tvSizeRecorded == null) {
        break missingId;
      }

      id = R.id.tvTimeRecorded;
      TextView tvTimeRecorded = rootView.findViewById(id);
      if (tvTimeRecorded == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ActionbarRecordCameraBinding((LinearLayout) rootView, tvSizeRecorded,
          tvTimeRecorded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
