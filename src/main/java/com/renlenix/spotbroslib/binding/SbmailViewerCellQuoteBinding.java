/*
 * Binds the quote cell of the mail viewer, exposing its single LinkifyTextView. The inflate
 * overloads build the cell and defer to bind, which looks up that view by id and throws with its
 * resource name if it is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;

public final class SbmailViewerCellQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinkifyTextView quoteTextView;

  private SbmailViewerCellQuoteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinkifyTextView quoteTextView) {
    this.rootView = rootView;
    this.quoteTextView = quoteTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellQuoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.quoteTextView;
      // The generic findViewById result is assigned to LinkifyTextView, so a view of another type
      // under this id fails with ClassCastException rather than returning null.
      LinkifyTextView quoteTextView = rootView.findViewById(id);
      if (quoteTextView == null) {
        break missingId;
      }

      // Requires the cell's root to be a RelativeLayout.
      return new SbmailViewerCellQuoteBinding((RelativeLayout) rootView, quoteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
