/*
 * Binds a bar of two SBMailViewerCellOption views, one for adding to the cloud and one for play.
 * Its root is a plain View, and inflate needs a parent: the layout is inflated straight into that
 * parent and bind then runs on the parent, so getRoot returns the parent rather than a view from
 * the layout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.sbmailviewer.option.SBMailViewerCellOption;

public final class SbmailViewerCellOptionBarBinding implements ViewBinding {
  /**
   * Typed as View because it may be any parent passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SBMailViewerCellOption addToCloudOption;

  @NonNull
  public final SBMailViewerCellOption playOption;

  private SbmailViewerCellOptionBarBinding(@NonNull View rootView,
      @NonNull SBMailViewerCellOption addToCloudOption,
      @NonNull SBMailViewerCellOption playOption) {
    this.rootView = rootView;
    this.addToCloudOption = addToCloudOption;
    this.playOption = playOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellOptionBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.addToCloudOption;
      SBMailViewerCellOption addToCloudOption = rootView.findViewById(id);
      if (addToCloudOption == null) {
        break missingId;
      }

      id = R.id.playOption;
      SBMailViewerCellOption playOption = rootView.findViewById(id);
      if (playOption == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast.
      return new SbmailViewerCellOptionBarBinding(rootView, addToCloudOption, playOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbmailViewerCellOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check gives a named NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the options are then searched under the parent.
    inflater.inflate(R.layout.sbmail_viewer_cell_option_bar, parent);
    return bind(parent);
  }
}
