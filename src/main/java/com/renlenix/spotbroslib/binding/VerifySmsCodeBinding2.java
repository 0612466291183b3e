/*
 * Holds typed references to the views of verify_sms_code_fragment, a code-entry screen with back
 * and next buttons, a title, instructions, a code view, a PIN keyboard and two plain views.
 * inflate builds the tree and passes it to bind, which looks up eight children and hands them to
 * the private constructor, or throws naming the first missing id. Three fields are named
 * differently from their ids: verificationCode uses R.id.code2, firstView uses R.id.view, and
 * secondView uses R.id.view5. Renaming either side needs the matching change here.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.VerificationCodeView;
import com.renlenix.views.VerificationPinKeyboard;

public final class VerifySmsCodeBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  /**
   * Found via R.id.code2, not an id matching this field's name.
   */
  @NonNull
  public final VerificationCodeView verificationCode;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final VerificationPinKeyboard keyboard;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView title;

  /**
   * Found via R.id.view; held as a plain View, so any view type with that id passes.
   */
  @NonNull
  public final View firstView;

  /**
   * Found via R.id.view5; held as a plain View.
   */
  @NonNull
  public final View secondView;

  /**
   * The parameters keep the id names code2, view and view5 and are mapped here onto
   * verificationCode, firstView and secondView.
   */
  private VerifySmsCodeBinding2(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull VerificationCodeView code2, @NonNull TextView instructions,
      @NonNull VerificationPinKeyboard keyboard, @NonNull Button nextBtn, @NonNull TextView title,
      @NonNull View view, @NonNull View view5) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.verificationCode = code2;
    this.instructions = instructions;
    this.keyboard = keyboard;
    this.nextBtn = nextBtn;
    this.title = title;
    this.firstView = view;
    this.secondView = view5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifySmsCodeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifySmsCodeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false supplies layout params without attaching; a true flag
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_sms_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifySmsCodeBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // id now holds R.id.code2, so a failure here reports that id rather than the field name.
      id = R.id.code2;
      VerificationCodeView verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.keyboard;
      VerificationPinKeyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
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

      // The two plain views are checked last, so they are reported only if every other view was
      // found.
      id = R.id.view;
      View firstView = rootView.findViewById(id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.view5;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      return new VerifySmsCodeBinding2((LinearLayout) rootView, backBtn, verificationCode,
          instructions, keyboard, nextBtn, title, firstView, secondView);
    }
    // The message names the resource id, not the field. For example, a missing code view is
    // reported as code2, not as verificationCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
