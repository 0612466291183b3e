/*
 * Binds the signup_enter_email layout: a LinearLayout root with a back ImageButton, an
 * AutoCompleteTextView for the email, an instruction TextView and a next Button. bind resolves
 * them by id and either returns a binding with all four set or throws naming the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SignupEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AutoCompleteTextView emailField;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final Button nextButton;

  /**
   * Arguments map in order to backButton, emailField, instructionsText and nextButton; the shorter
   * parameter names follow the layout ids.
   */
  private SignupEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull AutoCompleteTextView email, @NonNull TextView instructions,
      @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.backButton = backBtn;
    this.emailField = email;
    this.instructionsText = instructions;
    this.nextButton = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, as addView is called on it without a check.
   */
  @NonNull
  public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEmailBinding bind(@NonNull View rootView) {
    // Ids are checked in the order backBtn, email, instructions, nextBtn, and id keeps the last
    // one tried, so the exception names the first absent view. With email and nextBtn missing, it
    // names email.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructionsText = rootView.findViewById(id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout only fails after all four
      // children were found.
      return new SignupEmailBinding((LinearLayout) rootView, backButton, emailField,
          instructionsText, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
