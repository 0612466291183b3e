/*
 * Binds the select_dialog_singlechoice_holo layout, whose root is a single CheckedTextView.
 * inflate creates the view and bind casts it, so the root and the text field are the same object
 * and no child IDs are searched.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SelectDialogSinglechoiceHoloBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text;

  /**
   * The parameter text1 is stored in the field text; both arguments are the same view when built
   * by bind.
   */
  private SelectDialogSinglechoiceHoloBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoiceHoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoiceHoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CheckedTextView is returned for bind; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.select_dialog_singlechoice_holo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoiceHoloBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message "rootView", before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CheckedTextView; any other type throws ClassCastException, so nothing is
    // searched by ID.
    CheckedTextView text = CheckedTextView.class.cast(rootView);
    return new SelectDialogSinglechoiceHoloBinding((CheckedTextView) rootView, text);
  }
}
