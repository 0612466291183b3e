/*
 * Wraps the progress-dialog layout in an object whose public final fields point straight at its
 * five required child views, resolved once so callers never search the tree again. Both inflate
 * overloads end in bind, and callers with an already inflated root can call bind directly. bind is
 * the only path to the private constructor. It either returns a binding with every field non-null
 * or throws, naming the first view it could not find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AlertDialogProgressBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as a RelativeLayout and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final TextView customProgressText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private AlertDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout custom, @NonNull TextView customProgressText,
      @NonNull ProgressBar progress, @NonNull TextView progressNumber,
      @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.custom = custom;
    this.customProgressText = customProgressText;
    this.progress = progress;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the call returns the
    // layout's own root instead of the parent, and attachment is done by hand afterward. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.alert_dialog_progress_holo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogProgressBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // This is the framework's android.R.id.custom, not an id from this library's R class, so the
      // layout must tag this container with the platform id.
      id = android.R.id.custom;
      FrameLayout custom = rootView.findViewById(id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.custom_progress_text;
      TextView customProgressText = rootView.findViewById(id);
      if (customProgressText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = rootView.findViewById(id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and it throws ClassCastException if the
      // supplied root is not a RelativeLayout.
      return new AlertDialogProgressBinding((RelativeLayout) rootView, custom, customProgressText,
          progress, progressNumber, progressPercent);
    }
    // id still holds the lookup that failed. For example, if the progress bar is absent, id is
    // R.id.progress and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
