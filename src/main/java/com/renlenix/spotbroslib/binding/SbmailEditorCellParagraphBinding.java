/*
 * Binds the mail editor's paragraph cell: a `LinearLayout` root holding one emoji edit text.
 * `inflate` builds `sbmail_editor_cell_paragraph`, adds it to the parent only when asked, and
 * passes the root to `bind`, which finds the edit text or throws with its resource name.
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

public final class SbmailEditorCellParagraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText textView;

  private SbmailEditorCellParagraphBinding(@NonNull LinearLayout rootView,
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
  public static SbmailEditorCellParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container. It is also left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is passed here because attaching is done separately below.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellParagraphBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Only one id is checked, so on failure the error always names `textView`.
    missingId: {
      id = R.id.textView;
      EmojiEditText textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Throws `ClassCastException` if the root is not a `LinearLayout`, even when the text view
      // was found.
      return new SbmailEditorCellParagraphBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
