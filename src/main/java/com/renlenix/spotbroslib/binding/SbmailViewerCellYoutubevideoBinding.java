/*
 * Binds a RelativeLayout root that holds a picture ImageView, a play-button ImageView and a
 * FrameLayout container. The inflate methods create the tree and delegate to bind. bind looks the
 * three children up by id in turn and fails on the first one it cannot find. The returned holder
 * keeps all four references, so callers can set the image and wire the play button without
 * searching again.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding for the view layout resource {@code R.layout.sbmail_viewer_cell_youtubevideo}.
 */
public final class SbmailViewerCellYoutubevideoBinding implements ViewBinding {
  /**
   * bind casts the supplied view to RelativeLayout; any other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pictureImageViewYt;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout thumbnailContainer;

  private SbmailViewerCellYoutubevideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pictureImageViewYt, @NonNull ImageView playButton,
      @NonNull FrameLayout thumbnailContainer) {
    this.rootView = rootView;
    this.pictureImageViewYt = pictureImageViewYt;
    this.playButton = playButton;
    this.thumbnailContainer = thumbnailContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellYoutubevideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent supplying layout parameters, then calls addView only when attachToParent
   * is true. That path needs a non-null parent.
   */
  @NonNull
  public static SbmailViewerCellYoutubevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_youtubevideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellYoutubevideoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in this order: picture, play button, container. If the picture is present but
    // both others are missing, the message names the play button, the first failure hit.
    missingId: {
      // The two ImageViews are told apart only by id, so each lookup's id decides which field
      // receives which view.
      id = R.id.pictureImageView_yt;
      ImageView pictureImageViewYt = rootView.findViewById(id);
      if (pictureImageViewYt == null) {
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

      return new SbmailViewerCellYoutubevideoBinding((RelativeLayout) rootView, pictureImageViewYt,
          playButton, thumbnailContainer);
    }
    // Reached only after a break. getResourceName expands the id held in id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
