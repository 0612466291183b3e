/*
 * Binds the sbmail_viewer_cell_file layout: bind looks up five child views (two EmojiTextViews, a
 * TextView, an ImageView and an ImageButton) and stores them with the root RelativeLayout in final
 * fields. Both inflate overloads create the tree and go through bind, so every required view is
 * checked once, in field order, before a binding is returned. A missing view stops the lookups and
 * raises an exception naming that view's resource.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class SbmailViewerCellFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView fileNameView;

  @NonNull
  public final ImageView fileTypeImageView;

  @NonNull
  public final TextView fileTypeView;

  @NonNull
  public final EmojiTextView infoView;

  @NonNull
  public final ImageButton moreOptionsButton;

  /**
   * Private, so bind's checks always run before a binding exists.
   */
  private SbmailViewerCellFileBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView fileNameView, @NonNull ImageView fileTypeImageView,
      @NonNull TextView fileTypeView, @NonNull EmojiTextView infoView,
      @NonNull ImageButton moreOptionsButton) {
    this.rootView = rootView;
    this.fileNameView = fileNameView;
    this.fileTypeImageView = fileTypeImageView;
    this.fileTypeView = fileTypeView;
    this.infoView = infoView;
    this.moreOptionsButton = moreOptionsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; the separate addView step means attachToParent true
    // needs a non-null parent, while the one-argument overload passes null and false.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so on a break it holds the ID that failed: with
    // infoView missing, three views were found, id equals R.id.infoView, and moreOptionsButton is
    // never searched.
    missingId: {
      id = R.id.fileNameView;
      EmojiTextView fileNameView = rootView.findViewById(id);
      if (fileNameView == null) {
        break missingId;
      }

      id = R.id.fileTypeImageView;
      ImageView fileTypeImageView = rootView.findViewById(id);
      if (fileTypeImageView == null) {
        break missingId;
      }

      id = R.id.fileTypeView;
      TextView fileTypeView = rootView.findViewById(id);
      if (fileTypeView == null) {
        break missingId;
      }

      id = R.id.infoView;
      EmojiTextView infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.moreOptionsButton;
      ImageButton moreOptionsButton = rootView.findViewById(id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      return new SbmailViewerCellFileBinding((RelativeLayout) rootView, fileNameView,
          fileTypeImageView, fileTypeView, infoView, moreOptionsButton);
    }
    // The root's resources resolve the failing ID to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
