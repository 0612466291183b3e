/*
 * Binds the youtube_result_cell layout, whose root is a LinearLayout, to two TextViews, an
 * ImageView and two EmojiTextViews from the vanniktech emoji library. inflate produces the root
 * and delegates to bind. bind looks up the five children by id in order and throws, naming the
 * first absent id, so a returned binding has every field set and never changes afterwards.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class YoutubeResultCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView numViewsTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  /**
   * Declared as EmojiTextView, so the layout must place that class, or a subclass, under
   * titleTextView and userTextView.
   */
  @NonNull
  public final EmojiTextView titleTextView;

  @NonNull
  public final EmojiTextView userTextView;

  private YoutubeResultCellBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView durationTextView,
      @NonNull TextView numViewsTextView,
      @NonNull ImageView thumbnailImageView,
      @NonNull EmojiTextView titleTextView,
      @NonNull EmojiTextView userTextView) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.numViewsTextView = numViewsTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the root and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.youtube_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubeResultCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup breaks to the throw with id still holding that lookup's id; completing all
    // five reaches the return.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.numViewsTextView;
      TextView numViewsTextView = rootView.findViewById(id);
      if (numViewsTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      // The implicit generic cast means a plain TextView under this id throws ClassCastException
      // rather than taking the missing-id break.
      EmojiTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.userTextView;
      EmojiTextView userTextView = rootView.findViewById(id);
      if (userTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws after every child lookup has already
      // succeeded.
      return new YoutubeResultCellBinding((LinearLayout) rootView, durationTextView,
          numViewsTextView, thumbnailImageView, titleTextView, userTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if durationTextView is found but numViewsTextView is not, the message names
    // numViewsTextView and the three later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
