/*
 * Wraps an inflated quote editor cell and exposes its emoji text field. Either inflate method
 * builds the view tree and hands it to bind, or a caller passes an existing tree straight to bind.
 * bind looks up the one required child and throws if it is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class QuoteEditorCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText quoteEditText;

  /**
   * Private, so instances only come from bind, which has already confirmed the text field is
   * non-null.
   */
  private QuoteEditorCellBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.quoteEditText = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteEditorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteEditorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the cell root rather than the parent, while parent
    // still supplies layout params. Attaching happens separately below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteEditorCellBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textView;
      EmojiEditText textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though the
      // child was found.
      return new QuoteEditorCellBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
