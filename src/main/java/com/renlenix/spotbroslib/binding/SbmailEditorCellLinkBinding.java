/*
 * Wraps a LinearLayout holding a single EmojiEditText, found by the id textView. inflate creates
 * the layout, and bind resolves that one child or throws naming its id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class SbmailEditorCellLinkBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Although it is named textView, this field is an editable EmojiEditText.
   */
  @androidx.annotation.NonNull
  public final EmojiEditText textView;

  private SbmailEditorCellLinkBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SbmailEditorCellLinkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SbmailEditorCellLinkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the LinearLayout as the result while still taking layout params
    // from parent. With attachToParent true the row is added by hand, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SbmailEditorCellLinkBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.textView;
      EmojiEditText textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This line is reached only when the edit text was found. A root that is not a LinearLayout
      // fails this cast.
      return new SbmailEditorCellLinkBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
