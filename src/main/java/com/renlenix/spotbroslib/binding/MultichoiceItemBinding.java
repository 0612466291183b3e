/*
 * Wraps a one-view layout whose root is a CheckedTextView. bind needs no id lookup, since the only
 * exposed child, text1, is that root itself.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class MultichoiceItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CheckedTextView rootView;

  @androidx.annotation.NonNull
  public final CheckedTextView text1;

  private MultichoiceItemBinding(@androidx.annotation.NonNull CheckedTextView rootView,
      @androidx.annotation.NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @androidx.annotation.NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MultichoiceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MultichoiceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, with parent only lending layout params. A true attachToParent
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_dialog_multichoice_holo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MultichoiceItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // This explicit check makes a null root fail with a plain message before the cast. A root of
    // any other type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckedTextView text1 = (CheckedTextView) rootView;

    return new MultichoiceItemBinding((CheckedTextView) rootView, text1);
  }
}
