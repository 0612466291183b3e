/*
 * Binds the terms screen: a web view, a progress bar, a frame layout, and accept and reject
 * buttons under a LinearLayout root. inflate creates the tree and delegates to bind. bind checks
 * the five required children in order and throws, naming the first one absent. Instances only come
 * out of bind, so every public field is non-null.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class TermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final WebView webView;

  /**
   * The frameLayout1 parameter is stored as frameLayout. The other parameters keep their field
   * names.
   */
  private TermsBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull FrameLayout frameLayout1, @NonNull ProgressBar progressBar,
      @NonNull Button rejectButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.frameLayout = frameLayout1;
    this.progressBar = progressBar;
    this.rejectButton = rejectButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the terms root itself is returned, with parent used only for layout
    // params. Attaching happens below and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.show_terms_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run acceptButton, frameLayout1, progressBar, rejectButton, then webView. A layout
    // missing only webView still passes four lookups before failing on the last one.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = rootView.findViewById(id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type shows up as
      // ClassCastException rather than as a missing view.
      return new TermsBinding((LinearLayout) rootView, acceptButton, frameLayout1, progressBar,
          rejectButton, webView);
    }
    // Resources.getResourceName throws NotFoundException if id has no resource entry, so that
    // exception can replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
