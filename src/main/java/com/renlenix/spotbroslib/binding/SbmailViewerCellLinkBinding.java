/*
 * Wraps the link cell of the mail viewer, whose layout is a single LinkifyTextView with no
 * children. inflate builds R.layout.sbmail_viewer_cell_link and passes it to bind. bind performs
 * no id lookups: both getRoot and linkTextView return the same view.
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

public final class SbmailViewerCellLinkBinding implements ViewBinding {

  @NonNull
  private final LinkifyTextView rootView;

  @NonNull
  public final LinkifyTextView linkTextView;

  private SbmailViewerCellLinkBinding(@NonNull LinkifyTextView rootView,
      @NonNull LinkifyTextView linkTextView) {
    this.rootView = rootView;
    this.linkTextView = linkTextView;
  }

  @Override
  @NonNull
  public LinkifyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellLinkBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null view is rejected here with the parameter name
    // in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the link view. If the root is not a LinkifyTextView, the cast throws
    // ClassCastException, because there is no missing-id path.
    LinkifyTextView linkTextView = (LinkifyTextView) rootView;

    return new SbmailViewerCellLinkBinding((LinkifyTextView) rootView, linkTextView);
  }
}
