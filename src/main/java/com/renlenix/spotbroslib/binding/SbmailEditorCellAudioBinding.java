/*
 * Binds the audio cell used in the mail editor, exposing its duration label and progress bar. The
 * inflate overloads create the cell and pass it to bind. bind checks both children by id, duration
 * first, and builds the binding only when both are present.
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

public final class SbmailEditorCellAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ProgressBar progressBar;

  private SbmailEditorCellAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below attaches the cell when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      // The lookup is limited to this cell's own tree, so the same progressBar id used in other
      // layouts does not clash with it.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the cell's root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new SbmailEditorCellAudioBinding((LinearLayout) rootView, durationTextView,
          progressBar);
    }
    // The message names whichever child was checked last and not found, either durationTextView or
    // progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
