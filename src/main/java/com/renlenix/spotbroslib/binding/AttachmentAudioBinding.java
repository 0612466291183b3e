/*
 * Gives typed access to the views of the audio attachment cell. An inflate method expands the
 * layout, attaches it by hand if asked, and hands the tree to bind. bind looks up each required
 * child by id and throws, naming the first missing child, if any lookup fails. The root must be a
 * RelativeLayout because bind casts it. Objects are only built at the end of bind, so every public
 * field is set once and is never null.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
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

import com.renlenix.spotbroslib.R;

public final class AttachmentAudioBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView coverImageView;

  @androidx.annotation.NonNull
  public final ImageView downloadAudio;

  @androidx.annotation.NonNull
  public final ProgressBar loading;

  @androidx.annotation.NonNull
  public final SeekBar mediaSeekbar;

  @androidx.annotation.NonNull
  public final ImageButton moreOptionsButton;

  @androidx.annotation.NonNull
  public final ImageView pause;

  @androidx.annotation.NonNull
  public final ImageView play;

  @androidx.annotation.NonNull
  public final Button playbackSpeed;

  @androidx.annotation.NonNull
  public final FrameLayout playbackSpeedFramelayout;

  @androidx.annotation.NonNull
  public final TextView playbackTime;

  @androidx.annotation.NonNull
  public final LinearLayout playerLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout rlseekbar;

  /**
   * Only bind calls this, and only after every lookup returned a view, which is what keeps the
   * NonNull field annotations true.
   */
  private AttachmentAudioBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView coverImageView, @androidx.annotation.NonNull ImageView downloadAudio,
      @androidx.annotation.NonNull ProgressBar loading, @androidx.annotation.NonNull SeekBar mediaSeekbar,
      @androidx.annotation.NonNull ImageButton moreOptionsButton, @androidx.annotation.NonNull ImageView pause,
      @androidx.annotation.NonNull ImageView play, @androidx.annotation.NonNull Button playbackSpeed,
      @androidx.annotation.NonNull FrameLayout playbackSpeedFramelayout,
      @androidx.annotation.NonNull TextView playbackTime, @androidx.annotation.NonNull LinearLayout playerLayout,
      @androidx.annotation.NonNull RelativeLayout rlseekbar) {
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
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AttachmentAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AttachmentAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in only so the inflater can give the root layout params; attaching is always
    // false here and is done by hand below, so both paths hand the same tree to bind.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_attachment_audio, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AttachmentAudioBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a null result breaks out, id still names
    // the failing view; checks run in field order, so if both pause and play are absent, only
    // pause is reported.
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

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the root passed in is not a RelativeLayout.
      return new AttachmentAudioBinding((RelativeLayout) rootView, coverImageView, downloadAudio,
          loading, mediaSeekbar, moreOptionsButton, pause, play, playbackSpeed,
          playbackSpeedFramelayout, playbackTime, playerLayout, rlseekbar);
    }
    // Turns the numeric id into its package:type/entry resource name, so a layout without the
    // loading view gives a message ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
