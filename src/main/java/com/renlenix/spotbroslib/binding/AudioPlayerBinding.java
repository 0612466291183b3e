/*
 * Binds the reproductor_audio layout to fields for its close button, loading indicator, seek bar,
 * play and pause images, speed button and its frame, time text, inner player layout and rlseekbar
 * container. Its LinearLayout root is exposed both by getRoot and as layoutPlayer. Callers inflate
 * through either inflate overload or pass an existing tree to bind. Both paths end in bind, which
 * resolves each child by id in a fixed order and throws NullPointerException with the resource
 * name of the first one absent. A binding is therefore returned only when every field is non-null.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeAudio;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SeekBar mediaSeekbar;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final Button playbackSpeed;

  @NonNull
  public final FrameLayout playbackSpeedFramelayout;

  @NonNull
  public final TextView playbackTime;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final RelativeLayout rlseekbar;

  private AudioPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeAudio,
      @NonNull LinearLayout layoutPlayer, @NonNull ProgressBar loading,
      @NonNull SeekBar mediaSeekbar, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull Button playbackSpeed, @NonNull FrameLayout playbackSpeedFramelayout,
      @NonNull TextView playbackTime, @NonNull LinearLayout playerLayout,
      @NonNull RelativeLayout rlseekbar) {
    this.rootView = rootView;
    this.closeAudio = closeAudio;
    this.layoutPlayer = layoutPlayer;
    this.loading = loading;
    this.mediaSeekbar = mediaSeekbar;
    this.pause = pause;
    this.play = play;
    this.playbackSpeed = playbackSpeed;
    this.playbackSpeedFramelayout = playbackSpeedFramelayout;
    this.playbackTime = playbackTime;
    this.playerLayout = playerLayout;
    this.rlseekbar = rlseekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params. The addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reproductor_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeAudio;
      ImageButton closeAudio = rootView.findViewById(id);
      if (closeAudio == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout layoutPlayer = (LinearLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.media_seekbar;
      SeekBar mediaSeekbar = rootView.findViewById(id);
      if (mediaSeekbar == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      Button playbackSpeed = rootView.findViewById(id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.playback_speed_framelayout;
      FrameLayout playbackSpeedFramelayout = rootView.findViewById(id);
      if (playbackSpeedFramelayout == null) {
        break missingId;
      }

      id = R.id.playback_time;
      TextView playbackTime = rootView.findViewById(id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.rlseekbar;
      RelativeLayout rlseekbar = rootView.findViewById(id);
      if (rlseekbar == null) {
        break missingId;
      }

      // Casts rootView again for the root field; it is the same object already stored as
      // layoutPlayer.
      return new AudioPlayerBinding((LinearLayout) rootView, closeAudio, layoutPlayer, loading,
          mediaSeekbar, pause, play, playbackSpeed, playbackSpeedFramelayout, playbackTime,
          playerLayout, rlseekbar);
    }
    // Reached only by a break, with id still holding the last id tried. For example, if loading
    // and media_seekbar were both absent, the checks stop at loading and the message names that
    // resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
