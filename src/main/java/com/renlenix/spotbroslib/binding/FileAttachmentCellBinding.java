/*
 * Gives typed access to the file-attachment cell's root RelativeLayout and its five required child
 * views through public final fields. Both inflate overloads end in bind, which can also wrap a
 * root inflated elsewhere. bind looks up every id before it calls the private constructor, so any
 * instance holds only non-null views.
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

public final class FileAttachmentCellBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to RelativeLayout; getRoot returns it with that type
   * instead of plain View.
   */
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

  private FileAttachmentCellBinding(@NonNull RelativeLayout rootView,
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
  public static FileAttachmentCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout params derived from a parent, so
    // whoever attaches it must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileAttachmentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the returned view is always this layout's root and not the parent.
    // The parent only shapes layout params, and it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_attachment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAttachmentCellBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its resource name.
    int id;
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

      // The cast comes after the lookups, so a root that is not a RelativeLayout raises
      // ClassCastException only once all five views have been found.
      return new FileAttachmentCellBinding((RelativeLayout) rootView, fileNameView, fileTypeImageView,
          fileTypeView, infoView, moreOptionsButton);
    }
    // Example: if infoView is missing but the first three lookups succeed, id holds R.id.infoView
    // and the message ends with id/infoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
