/*
 * Wraps a LinearLayout root containing a single EmojiEditText from the vanniktech emoji library.
 * The inflate overloads create the view tree and hand it to bind. bind finds the text field by id
 * and returns a holder, or throws if the field is missing.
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

/**
 * A view binding for the view layout resource {@code R.layout.sbmail_editor_cell_title}.
 */
public final class SbmailEditorCellTitleBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type raises
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText textView;

  private SbmailEditorCellTitleBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent for layout parameters only, and attaches with addView when attachToParent is true.
   * A null parent is fine only when that flag is false.
   */
  @NonNull
  public static SbmailEditorCellTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_editor_cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A missing text field breaks out with its id. A successful lookup returns before the throw
    // below.
    missingId: {
      id = R.id.textView;
      EmojiEditText textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new SbmailEditorCellTitleBinding((LinearLayout) rootView, textView);
    }
    // The error message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
