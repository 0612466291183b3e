/*
 * Holds typed references to the views of the terms_of_use_activity layout under a RelativeLayout
 * root: two buttons, a LinearLayout, a progress bar and a WebView. inflate creates the layout and
 * hands its root to bind. bind finds all five views by ID before building the object, or throws
 * naming the first one missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class TermsOfUseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final LinearLayout llcontentWVTerms;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView wvTerms;

  /**
   * Private, so only bind creates instances, and only after all five lookups have returned
   * non-null.
   */
  private TermsOfUseActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btAccept,
      @NonNull Button btCancel, @NonNull LinearLayout llcontentWVTerms, @NonNull ProgressBar progressBar,
      @NonNull WebView wvTerms) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.llcontentWVTerms = llcontentWVTerms;
    this.progressBar = progressBar;
    this.wvTerms = wvTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns this layout's root. A given parent only
    // supplies layout params, and the attaching below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.terms_of_use_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btAccept;
      Button btAccept = rootView.findViewById(id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.llcontentWVTerms;
      LinearLayout llcontentWVTerms = rootView.findViewById(id);
      if (llcontentWVTerms == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wvTerms;
      WebView wvTerms = rootView.findViewById(id);
      if (wvTerms == null) {
        break missingId;
      }

      return new TermsOfUseActivityBinding((RelativeLayout) rootView, btAccept, btCancel,
          llcontentWVTerms, progressBar, wvTerms);
    }
    // For example, with btAccept and btCancel found but llcontentWVTerms missing, id holds
    // R.id.llcontentWVTerms and the message ends in :id/llcontentWVTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
