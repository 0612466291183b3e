/*
 * Binds the mail viewer's cell for an unrecognized attachment: a `FrameLayout` root with one
 * linkifying text view. `inflate` builds `sbmail_viewer_cell_unknown_attachment`, adds it to a
 * parent if requested, and hands the root to `bind`, which finds the text view or throws naming
 * its id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;

public final class SbmailViewerCellUnknownAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinkifyTextView paragraphTextView;

  private SbmailViewerCellUnknownAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinkifyTextView paragraphTextView) {
    this.rootView = rootView;
    this.paragraphTextView = paragraphTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellUnknownAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params. The caller adds `getRoot()` where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellUnknownAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attachment is handled after inflation, based on the
    // flag.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_unknown_attachment, parent,
        false);
    // `parent` must not be null when this is true, since `addView` is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellUnknownAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The single lookup searches the root and its descendants, so the text view may be nested at
    // any depth.
    missingId: {
      id = R.id.paragraphTextView;
      LinkifyTextView paragraphTextView = rootView.findViewById(id);
      if (paragraphTextView == null) {
        break missingId;
      }

      // Cast after the lookup. A root that is not a `FrameLayout` throws `ClassCastException`
      // rather than the missing-view error.
      return new SbmailViewerCellUnknownAttachmentBinding((FrameLayout) rootView,
          paragraphTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
