/*
 * Binds a LinearLayout row made of a FrameLayout, a ProgressBar and a TextView named txtUnread.
 * inflate creates the row, and bind resolves the three children by id in order. bind returns an
 * instance only when all three exist; otherwise it throws with the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class UnreadAndGapItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout frImg;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final TextView txtUnread;

  /**
   * The progress bar arrives as progressBar1, matching its layout id, and is stored under the
   * shorter field name progressBar.
   */
  private UnreadAndGapItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull FrameLayout frImg, @androidx.annotation.NonNull ProgressBar progressBar1,
      @androidx.annotation.NonNull TextView txtUnread) {
    this.rootView = rootView;
    this.frImg = frImg;
    this.progressBar = progressBar1;
    this.txtUnread = txtUnread;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UnreadAndGapItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static UnreadAndGapItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so the result is the row itself. When attachToParent
    // is true the row is added to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.unread_and_gap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static UnreadAndGapItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.frImg;
      FrameLayout frImg = rootView.findViewById(id);
      if (frImg == null) {
        break missingId;
      }

      // The lookup uses progressBar1, not progressBar. A layout whose bar lacks this exact id
      // makes bind throw even when a ProgressBar is present.
      id = R.id.progressBar1;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtUnread;
      TextView txtUnread = rootView.findViewById(id);
      if (txtUnread == null) {
        break missingId;
      }

      return new UnreadAndGapItemBinding((LinearLayout) rootView, frImg, progressBar, txtUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
