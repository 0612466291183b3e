/*
 * Binds the sbmail_viewer_cell_audio layout. Its RelativeLayout root contains a cover image, a
 * download image, a loading indicator, a seek bar, a more-options button, play and pause images, a
 * speed button and its frame, time text, a player LinearLayout and the rlseekbar RelativeLayout.
 * It shares most of its child ids with the audio player binding in this package. Here, though, the
 * root is a RelativeLayout, and every field, including playerLayout, is found by findViewById
 * rather than taken from the root. The inflate overloads feed bind, which is the single place that
 * validates the tree and constructs an instance.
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

public final class MailViewerCellAudioBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout, so bind casts the root view to that type when it constructs the
   * binding, throwing ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final ImageView downloadAudio;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SeekBar mediaSeekbar;

  @NonNull
  public final ImageButton moreOptionsButton;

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

  /**
   * Private; bind is the only caller and passes it views it has already checked for null.
   */
  private MailViewerCellAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverImageView, @NonNull ImageView downloadAudio,
      @NonNull ProgressBar loading, @NonNull SeekBar mediaSeekbar,
      @NonNull ImageButton moreOptionsButton, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull Button playbackSpeed, @NonNull FrameLayout playbackSpeedFramelayout,
      @NonNull TextView playbackTime, @NonNull LinearLayout playerLayout,
      @NonNull RelativeLayout rlseekbar) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.downloadAudio = downloadAudio;
    this.loading = loading;
    this.mediaSeekbar = mediaSeekbar;
    this.moreOptionsButton = moreOptionsButton;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewerCellAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewerCellAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout params. The following addView attaches
    // when asked and so requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewerCellAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id holds exactly the one that
    // was missing. With twelve lookups, a tree lacking only rlseekbar passes eleven checks and
    // then reports rlseekbar.
    missingId: {
      id = R.id.coverImageView;
      ImageView coverImageView = rootView.findViewById(id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.download_audio;
      ImageView downloadAudio = rootView.findViewById(id);
      if (downloadAudio == null) {
        break missingId;
      }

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

      id = R.id.moreOptionsButton;
      ImageButton moreOptionsButton = rootView.findViewById(id);
      if (moreOptionsButton == null) {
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

      // Unlike the audio player binding, player_layout here is a child looked up by id rather than
      // the root view itself.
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

      return new MailViewerCellAudioBinding((RelativeLayout) rootView, coverImageView, downloadAudio,
          loading, mediaSeekbar, moreOptionsButton, pause, play, playbackSpeed,
          playbackSpeedFramelayout, playbackTime, playerLayout, rlseekbar);
    }
    // getResourceName turns the numeric id into package:type/entry text. If the id has no resource
    // name, it throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
