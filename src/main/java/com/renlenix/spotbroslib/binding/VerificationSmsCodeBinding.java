/*
 * Binds the SMS verification code layout, rooted in a LinearLayout, to eight non-null fields.
 * These cover three Buttons, two TextViews, a code entry view, a pin keyboard and a plain View.
 * Three field names differ from their ids: verificationCodeView comes from code2, pinKeyboard from
 * keyboard, and placeholderView from view. The inflate overloads inflate the layout detached and
 * optionally attach it, then delegate to bind. bind resolves the ids in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.VerificationCodeView;
import com.renlenix.views.VerificationPinKeyboard;

public final class VerificationSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final VerificationPinKeyboard pinKeyboard;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button verifyBtn;

  @NonNull
  public final View placeholderView;

  /**
   * The parameters code2, keyboard and view fill fields with other names. Three parameters are
   * Buttons, so the call in bind must keep this exact order or the buttons are silently mixed up.
   */
  private VerificationSmsCodeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull VerificationCodeView code2, @NonNull TextView instructions,
      @NonNull VerificationPinKeyboard keyboard, @NonNull Button nextBtn,
      @NonNull TextView title, @NonNull Button verifyBtn, @NonNull View view) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.verificationCodeView = code2;
    this.instructions = instructions;
    this.pinKeyboard = keyboard;
    this.nextBtn = nextBtn;
    this.title = title;
    this.verifyBtn = verifyBtn;
    this.placeholderView = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, which the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The view is attached below solely when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verification_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationSmsCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The layout id is code2, not the field name, so searches for verificationCodeView in the
      // layout files find nothing.
      id = R.id.code2;
      VerificationCodeView verificationCodeView = rootView.findViewById(id);
      if (verificationCodeView == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      // The field is pinKeyboard but the id looked up is keyboard.
      id = R.id.keyboard;
      VerificationPinKeyboard pinKeyboard = rootView.findViewById(id);
      if (pinKeyboard == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verifyBtn;
      Button verifyBtn = rootView.findViewById(id);
      if (verifyBtn == null) {
        break missingId;
      }

      // The id view fills placeholderView. Because the type is plain View, any widget carrying
      // that id satisfies the lookup.
      id = R.id.view;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new VerificationSmsCodeBinding((LinearLayout) rootView, cancelBtn,
          verificationCodeView, instructions, pinKeyboard, nextBtn, title, verifyBtn,
          placeholderView);
    }
    // Builds the exception text from the full resource name of the first id that failed, for
    // example the name for code2 if the code view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
