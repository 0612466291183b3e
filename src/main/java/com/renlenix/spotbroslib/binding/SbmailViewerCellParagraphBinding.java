/*
 * Binds the sbmail_viewer_cell_paragraph layout, whose root is itself the only bound view, a
 * LinkifyTextView. bind does no ID lookup, so it cannot fail with a missing-ID error; it only
 * checks for null and casts.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;

public final class SbmailViewerCellParagraphBinding implements ViewBinding {
  /**
   * Same object as paragraphTextView, since both fields are set from one cast of the bound view.
   */
  @NonNull
  private final LinkifyTextView rootView;

  @NonNull
  public final LinkifyTextView paragraphTextView;

  private SbmailViewerCellParagraphBinding(@NonNull LinkifyTextView rootView,
      @NonNull LinkifyTextView paragraphTextView) {
    this.rootView = rootView;
    this.paragraphTextView = paragraphTextView;
  }

  @Override
  @NonNull
  public LinkifyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellParagraphBinding bind(@NonNull View rootView) {
    // Explicit check so a null argument fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not itself a LinkifyTextView, for example
    // when a container holding the text view is passed instead.
    LinkifyTextView paragraphTextView = (LinkifyTextView) rootView;

    return new SbmailViewerCellParagraphBinding((LinkifyTextView) rootView, paragraphTextView);
  }
}
