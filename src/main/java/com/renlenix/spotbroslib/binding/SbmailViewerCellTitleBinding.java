/*
 * Binds the sbmail_viewer_cell_title layout, whose root is itself a LinkifyTextView, so there are
 * no child lookups. inflate creates the view and bind casts it, storing the same object both as
 * the root and as titleTextView.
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

public final class SbmailViewerCellTitleBinding implements ViewBinding {
  @NonNull
  private final LinkifyTextView rootView;

  @NonNull
  public final LinkifyTextView titleTextView;

  private SbmailViewerCellTitleBinding(@NonNull LinkifyTextView rootView,
      @NonNull LinkifyTextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinkifyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinkifyTextView itself is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellTitleBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-ID path, so a null root is rejected here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // titleTextView is the root cast to LinkifyTextView; any other view type throws
    // ClassCastException.
    LinkifyTextView titleTextView = LinkifyTextView.class.cast(rootView);
    return new SbmailViewerCellTitleBinding((LinkifyTextView) rootView, titleTextView);
  }
}
