/*
 * Binds an options bar laid out in a LinearLayout: forward, like, like plus and like minus, watch
 * and unwatch image buttons, plus a text view for the like count. inflate creates the bar and
 * passes its root to bind. bind resolves seven children by id in order and builds the instance
 * only when all are found; otherwise it throws with the name of the first missing id. The root
 * doubles as the optionBarBackground field, so both fields point to one view and a change made
 * through either shows in both.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SbmailViewerCellSubjectOptionsBarBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageButton forwardButton;

  @androidx.annotation.NonNull
  public final ImageButton likeButton;

  @androidx.annotation.NonNull
  public final ImageButton likeMinusButton;

  @androidx.annotation.NonNull
  public final ImageButton likePlusButton;

  @androidx.annotation.NonNull
  public final TextView numLikesTextView;

  /**
   * This is the same view as rootView and has no id lookup of its own.
   */
  @androidx.annotation.NonNull
  public final LinearLayout optionBarBackground;

  @androidx.annotation.NonNull
  public final ImageButton unwatchButton;

  @androidx.annotation.NonNull
  public final ImageButton watchButton;

  private SbmailViewerCellSubjectOptionsBarBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageButton forwardButton, @androidx.annotation.NonNull ImageButton likeButton,
      @androidx.annotation.NonNull ImageButton likeMinusButton, @androidx.annotation.NonNull ImageButton likePlusButton,
      @androidx.annotation.NonNull TextView numLikesTextView,
      @androidx.annotation.NonNull LinearLayout optionBarBackground,
      @androidx.annotation.NonNull ImageButton unwatchButton, @androidx.annotation.NonNull ImageButton watchButton) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.likeButton = likeButton;
    this.likeMinusButton = likeMinusButton;
    this.likePlusButton = likePlusButton;
    this.numLikesTextView = numLikesTextView;
    this.optionBarBackground = optionBarBackground;
    this.unwatchButton = unwatchButton;
    this.watchButton = watchButton;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SbmailViewerCellSubjectOptionsBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SbmailViewerCellSubjectOptionsBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching is done by hand afterwards,
    // so attachToParent true with a null parent fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_subject_options_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SbmailViewerCellSubjectOptionsBarBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // With seven lookups, the reported id is always the earliest missing one in this order. For
    // example, a layout lacking both likePlusButton and watchButton reports likePlusButton.
    missingId: {
      id = R.id.forwardButton;
      ImageButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeMinusButton;
      ImageButton likeMinusButton = rootView.findViewById(id);
      if (likeMinusButton == null) {
        break missingId;
      }

      id = R.id.likePlusButton;
      ImageButton likePlusButton = rootView.findViewById(id);
      if (likePlusButton == null) {
        break missingId;
      }

      id = R.id.numLikesTextView;
      TextView numLikesTextView = rootView.findViewById(id);
      if (numLikesTextView == null) {
        break missingId;
      }

      // This field is taken from the root rather than by id, so it cannot cause a break. A root
      // that is not a LinearLayout throws ClassCastException here, before unwatchButton and
      // watchButton are checked.
      LinearLayout optionBarBackground = (LinearLayout) rootView;

      id = R.id.unwatchButton;
      ImageButton unwatchButton = rootView.findViewById(id);
      if (unwatchButton == null) {
        break missingId;
      }

      id = R.id.watchButton;
      ImageButton watchButton = rootView.findViewById(id);
      if (watchButton == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point, so every argument is non-null as the
      // annotations require.
      return new SbmailViewerCellSubjectOptionsBarBinding((LinearLayout) rootView, forwardButton,
          likeButton, likeMinusButton, likePlusButton, numLikesTextView, optionBarBackground,
          unwatchButton, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
