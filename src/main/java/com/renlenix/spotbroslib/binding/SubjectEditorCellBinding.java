/*
 * Binds sbmail_editor_cell_subject, a RelativeLayout holding one EmojiEditText, and exposes it as
 * subjectEditText.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SubjectEditorCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiEditText subjectEditText;

  /**
   * The parameter is named after the layout id textView but holds the EmojiEditText stored in
   * subjectEditText.
   */
  private SubjectEditorCellBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.subjectEditText = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectEditorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added with addView when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static SubjectEditorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_editor_cell_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectEditorCellBinding bind(@NonNull View rootView) {
    // With a single required child, the only message this method can produce names R.id.textView.
    // The RelativeLayout cast of the root happens only after that child is found.
    int id;
    missingId: {
      id = R.id.textView;
      EmojiEditText subjectEditText = rootView.findViewById(id);
      if (subjectEditText == null) {
        break missingId;
      }

      return new SubjectEditorCellBinding((RelativeLayout) rootView, subjectEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
