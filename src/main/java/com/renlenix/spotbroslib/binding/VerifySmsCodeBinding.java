/*
 * Binds an SMS code verification layout: a LinearLayout root with a VerificationCodeView and a
 * VerificationPinKeyboard. inflate loads the layout and passes its root to bind. bind finds the
 * code view first and then the keyboard, and throws naming the first ID it cannot find.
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
import com.renlenix.views.VerificationCodeView;
import com.renlenix.views.VerificationPinKeyboard;

public final class VerifySmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID code2, an ID that does not match the field name.
   */
  @NonNull
  public final VerificationCodeView codeView;

  /**
   * Filled from the view with ID keyboard.
   */
  @NonNull
  public final VerificationPinKeyboard pinKeyboard;

  private VerifySmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeView codeView, @NonNull VerificationPinKeyboard pinKeyboard) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.pinKeyboard = pinKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifySmsCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If code2 is absent, the keyboard is never looked up and the exception message names code2.
      // If code2 exists but keyboard does not, id holds R.id.keyboard when the block is left.
      id = R.id.code2;
      VerificationCodeView codeView = rootView.findViewById(id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.keyboard;
      VerificationPinKeyboard pinKeyboard = rootView.findViewById(id);
      if (pinKeyboard == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's root is not a LinearLayout.
      return new VerifySmsCodeBinding((LinearLayout) rootView, codeView, pinKeyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
