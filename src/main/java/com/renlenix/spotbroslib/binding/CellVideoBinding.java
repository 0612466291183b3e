/*
 * Gives typed access to the ten child views of the sbmail_viewer_cell_attachment_video layout.
 * These are two progress bars, a percentage text, a play button, a thumbnail image inside its
 * container, an info container with an emoji-capable text view, and two more-options controls of
 * different widget types. Both inflate overloads create the hierarchy unattached and hand it to
 * bind. bind looks up each child by ID and throws as soon as one is absent, so a binding instance
 * never holds a null field.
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

/**
 * view binding class for sbmail_viewer_cell_attachment_video.xml
 */
public final class CellVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar downloadingProgressBar;

  @NonNull
  public final LinearLayout infoContainerAttachment;

  /**
   * EmojiTextView comes from the vanniktech emoji library. The view under this ID must be that
   * class or a subclass: findViewById's generic result is assigned without a check, so a mismatch
   * surfaces as ClassCastException.
   */
  @NonNull
  public final EmojiTextView informationTextViewAttachment;

  @NonNull
  public final ProgressBar loading;

  /**
   * Two separate controls share the more-options role but differ in type, ImageView here and
   * ImageButton below. Each ID is required, so the layout must contain both.
   */
  @NonNull
  public final ImageView moreOptionsButtonAttachment;

  @NonNull
  public final ImageButton moreOptionsButtonAttachment2;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailImageViewAttachment;

  private CellVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar downloadingProgressBar,
      @NonNull LinearLayout infoContainerAttachment,
      @NonNull EmojiTextView informationTextViewAttachment, @NonNull ProgressBar loading,
      @NonNull ImageView moreOptionsButtonAttachment,
      @NonNull ImageButton moreOptionsButtonAttachment2, @NonNull TextView percent,
      @NonNull ImageView playButton, @NonNull FrameLayout thumbnailContainer,
      @NonNull ImageView thumbnailImageViewAttachment) {
    this.rootView = rootView;
    this.downloadingProgressBar = downloadingProgressBar;
    this.infoContainerAttachment = infoContainerAttachment;
    this.informationTextViewAttachment = informationTextViewAttachment;
    this.loading = loading;
    this.moreOptionsButtonAttachment = moreOptionsButtonAttachment;
    this.moreOptionsButtonAttachment2 = moreOptionsButtonAttachment2;
    this.percent = percent;
    this.playButton = playButton;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailImageViewAttachment = thumbnailImageViewAttachment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false in the inflater call; attaching is done afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_attachment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field declaration order, which is alphabetical by ID, and each failure breaks
    // out with id still set. For example, if every view through loading exists but
    // moreOptionsButtonAttachment does not, the message names that ID and the remaining five are
    // never searched.
    missingId: {
      id = R.id.downloadingProgressBar;
      ProgressBar downloadingProgressBar = rootView.findViewById(id);
      if (downloadingProgressBar == null) {
        break missingId;
      }

      id = R.id.infoContainerAttachment;
      LinearLayout infoContainerAttachment = rootView.findViewById(id);
      if (infoContainerAttachment == null) {
        break missingId;
      }

      id = R.id.informationTextViewAttachment;
      EmojiTextView informationTextViewAttachment = rootView.findViewById(id);
      if (informationTextViewAttachment == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.moreOptionsButtonAttachment;
      ImageView moreOptionsButtonAttachment = rootView.findViewById(id);
      if (moreOptionsButtonAttachment == null) {
        break missingId;
      }

      id = R.id.moreOptionsButtonAttachment2;
      ImageButton moreOptionsButtonAttachment2 = rootView.findViewById(id);
      if (moreOptionsButtonAttachment2 == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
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

      id = R.id.thumbnailImageViewAttachment;
      ImageView thumbnailImageViewAttachment = rootView.findViewById(id);
      if (thumbnailImageViewAttachment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed.
      return new CellVideoBinding((RelativeLayout) rootView, downloadingProgressBar,
          infoContainerAttachment, informationTextViewAttachment, loading,
          moreOptionsButtonAttachment, moreOptionsButtonAttachment2, percent, playButton,
          thumbnailContainer, thumbnailImageViewAttachment);
    }
    // The resource name turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
