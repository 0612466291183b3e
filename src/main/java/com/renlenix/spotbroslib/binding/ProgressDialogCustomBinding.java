/*
 * Binds a LinearLayout root that holds a ProgressBar and a TextView. Either inflate method builds
 * the tree and passes it to bind. bind finds the two children by id, in order, and stops at the
 * first one missing. The result keeps references to the root and both children for callers to
 * update directly.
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
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding for the view layout resource {@code R.layout.progress_dialog_custom}.
 */
public final class ProgressDialogCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textGenericProgress;

  private ProgressDialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView textGenericProgress) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textGenericProgress = textGenericProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and then added manually when requested.
   * attachToParent true with a null parent therefore fails at addView.
   */
  @NonNull
  public static ProgressDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogCustomBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The progress bar is looked up first, then the text. If both are absent, the message names
    // the progress bar, since the first break leaves its id in place.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The id is reassigned before each lookup so a break carries the id of the view just
      // searched for.
      id = R.id.textGenericProgress;
      TextView textGenericProgress = rootView.findViewById(id);
      if (textGenericProgress == null) {
        break missingId;
      }

      return new ProgressDialogCustomBinding((LinearLayout) rootView, progressBar,
          textGenericProgress);
    }
    // Runs only after a break; the id is converted to a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
