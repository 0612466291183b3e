/*
 * Binds sbmail_viewer_cell_video, exposing ten views under a RelativeLayout root: two progress
 * bars, an info container with its EmojiTextView, two more-options views, a percentage TextView, a
 * play ImageView, and a thumbnail FrameLayout with its ImageView. inflate builds the tree and
 * always ends in bind. bind looks up each view by ID in field order and stops at the first missing
 * one with a NullPointerException naming that ID. Several field names differ from their IDs, so
 * the mapping in bind is the place to check when renaming either side.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class VideoViewerCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar downloadingProgressBar;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final EmojiTextView informationTextView;

  /**
   * This bar is looked up by R.id.loading, not by a name matching the field. It is distinct from
   * downloadingProgressBar, which has its own ID.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * This view comes from R.id.moreOptionsButton but is typed as an ImageView, so the layout entry
   * under that ID must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView moreOptionsImageView;

  /**
   * This button is taken from R.id.moreOptionsButton2. Both more-options views must be present in
   * the layout, or bind fails.
   */
  @NonNull
  public final ImageButton moreOptionsImageButton;

  /**
   * This text is bound from R.id.percent.
   */
  @NonNull
  public final TextView percentText;

  /**
   * This is bound from R.id.playButton but typed as an ImageView rather than a Button.
   */
  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailImageView;

  private VideoViewerCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar downloadingProgressBar, @NonNull LinearLayout infoContainer,
      @NonNull EmojiTextView informationTextView, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView moreOptionsImageView, @NonNull ImageButton moreOptionsImageButton,
      @NonNull TextView percentText, @NonNull ImageView playButton, @NonNull FrameLayout thumbnailContainer,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.downloadingProgressBar = downloadingProgressBar;
    this.infoContainer = infoContainer;
    this.informationTextView = informationTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.moreOptionsImageView = moreOptionsImageView;
    this.moreOptionsImageButton = moreOptionsImageButton;
    this.percentText = percentText;
    this.playButton = playButton;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the layout's top element gets no parent-generated LayoutParams;
    // the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps root as the cell's RelativeLayout, which bind casts. Inflating
    // with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewerCellBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the ten lookups, so after a break it names the first view not
    // found. For example, if playButton is missing, the seven earlier lookups succeed, id is
    // R.id.playButton, and thumbnailContainer and thumbnailImageView are never searched for.
    missingId: {
      id = R.id.downloadingProgressBar;
      // findViewById's result is cast to the declared variable type on assignment. A view of
      // another class under this ID throws ClassCastException instead of taking the missing-ID
      // path.
      ProgressBar downloadingProgressBar = rootView.findViewById(id);
      if (downloadingProgressBar == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      EmojiTextView informationTextView = rootView.findViewById(id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.moreOptionsButton;
      ImageView moreOptionsImageView = rootView.findViewById(id);
      if (moreOptionsImageView == null) {
        break missingId;
      }

      id = R.id.moreOptionsButton2;
      ImageButton moreOptionsImageButton = rootView.findViewById(id);
      if (moreOptionsImageButton == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percentText = rootView.findViewById(id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = rootView.findViewById(id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child lookup has succeeded.
      return new VideoViewerCellBinding((RelativeLayout) rootView, downloadingProgressBar, infoContainer, informationTextView, loadingProgressBar, moreOptionsImageView, moreOptionsImageButton, percentText, playButton, thumbnailContainer, thumbnailImageView);
    }
    // The message carries the full resource name from getResourceName, so a failing layout can be
    // traced to the exact ID entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
