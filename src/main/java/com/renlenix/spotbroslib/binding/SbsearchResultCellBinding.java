/*
 * Holds typed references to the sbsearch_result_cell layout: name and description texts, a label,
 * a profile thumbnail and a rating bar. Inflating creates the tree detached, optionally adds it to
 * a parent, and then binds it. bind checks five ids in order. The rating bar is not stored as the
 * found view: its view is passed to RatingBar.bind, and the result is stored. The root
 * RelativeLayout is cast only after every check passes.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class SbsearchResultCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final EmojiTextView name;

  /**
   * Not an android.widget view but the RatingBar type of this package, produced by RatingBar.bind
   * from the view with id ratingBar.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProfilePictureImageView thumbnail;

  private SbsearchResultCellBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView description, @NonNull TextView label, @NonNull EmojiTextView name,
      @NonNull RatingBar ratingBar, @NonNull ProfilePictureImageView thumbnail) {
    this.rootView = rootView;
    this.description = description;
    this.label = label;
    this.name = name;
    this.ratingBar = ratingBar;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbsearchResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbsearchResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. A non-null parent is required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.sbsearch_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbsearchResultCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      EmojiTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // Looked up as a plain View because the field holds what RatingBar.bind builds from it. A
      // null here is reported like any other missing view.
      View ratingBarView = rootView.findViewById(id);
      if (ratingBarView == null) {
        break missingId;
      }
      // Runs only after the null check above, so RatingBar.bind never receives null from this
      // method. thumbnail is checked only after it returns.
      RatingBar ratingBar = RatingBar.bind(ratingBarView);

      id = R.id.thumbnail;
      ProfilePictureImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      return new SbsearchResultCellBinding((RelativeLayout) rootView, description, label, name,
          ratingBar, thumbnail);
    }
    // For example, if every view before thumbnail is present but thumbnail is absent, id holds
    // R.id.thumbnail, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
