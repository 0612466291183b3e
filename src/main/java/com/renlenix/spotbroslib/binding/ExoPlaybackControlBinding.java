/*
 * Collects the twelve playback-control views of the exo_playback_control_view_2 layout into final
 * typed fields on a ConstraintLayout root: the play, pause, skip, seek, repeat and fullscreen
 * controls, the position and duration texts and the DefaultTimeBar. inflate builds the layout and
 * hands it to bind. bind searches for each view by id and returns only when all twelve are
 * present; otherwise it throws, naming the first missing one. The private constructor sets every
 * field once, so a caller gets either every reference or an exception.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.renlenix.spotbroslib.R;

public final class ExoPlaybackControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  /**
   * Typed as a FrameLayout, unlike the ImageButton controls; the icon is held separately in
   * exoFullscreenIcon.
   */
  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Typed as ExoPlayer's DefaultTimeBar, so the view with id exo_progress must be that class or a
   * subclass. Any other type fails with ClassCastException when findViewById's result is assigned
   * in bind.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  private ExoPlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull FrameLayout exoFullscreenButton, @NonNull ImageView exoFullscreenIcon,
      @NonNull ImageButton exoNext, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRepeatToggle,
      @NonNull ImageButton exoRew) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view, though parent still supplies
    // layout params. Attaching is left to addView so it happens only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.exo_playback_control_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in the order the fields are declared, which is alphabetical by id name. id is
    // reassigned before every search, so if exo_next and exo_rew were both absent, the break would
    // happen at exo_next, the message would name it, and later ids would never be checked.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = rootView.findViewById(id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = rootView.findViewById(id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = rootView.findViewById(id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = rootView.findViewById(id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      return new ExoPlaybackControlBinding((ConstraintLayout) rootView, exoDuration, exoFfwd,
          exoFullscreenButton, exoFullscreenIcon, exoNext, exoPause, exoPlay, exoPosition, exoPrev,
          exoProgress, exoRepeatToggle, exoRew);
    }
    // Reached only through a break; the message is "Missing required view with ID: " followed by
    // the resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
