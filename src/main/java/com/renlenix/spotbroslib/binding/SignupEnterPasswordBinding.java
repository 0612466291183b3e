/*
 * Binds a sign-up password screen: a LinearLayout root with a back ImageButton, four TextViews, a
 * Button and an EditText. The inflate methods create the tree and pass it to bind. bind finds all
 * seven children by id in a fixed sequence, each with a null check. The first view not found ends
 * the search with an exception naming it. On success the holder exposes every child as a final
 * field.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding for the view layout resource {@code R.layout.signup_enter_password}.
 */
public final class SignupEnterPasswordBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView backLink;

  @NonNull
  public final TextView backLinkQuestion;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button nextBtn;

  /**
   * The input field, typed as EditText. The three other text fields are plain TextViews.
   */
  @NonNull
  public final EditText password;

  /**
   * Takes the root plus all seven children in the same order bind looks them up. Each is stored
   * unchanged.
   */
  private SignupEnterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backBtn, @NonNull TextView backLink,
      @NonNull TextView backLinkQuestion, @NonNull TextView email,
      @NonNull TextView instructions, @NonNull Button nextBtn, @NonNull EditText password) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLink = backLink;
    this.backLinkQuestion = backLinkQuestion;
    this.email = email;
    this.instructions = instructions;
    this.nextBtn = nextBtn;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only, and attaching happens through addView when
   * attachToParent is true. A null parent with that flag set fails at addView.
   */
  @NonNull
  public static SignupEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEnterPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order: backBtn, backLink, backLinkQuestion, email, instructions,
    // nextBtn, password. If both nextBtn and password are missing, the exception names nextBtn,
    // because the break happens at the first failure.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backLink;
      TextView backLink = rootView.findViewById(id);
      if (backLink == null) {
        break missingId;
      }

      id = R.id.backLinkQuestion;
      TextView backLinkQuestion = rootView.findViewById(id);
      if (backLinkQuestion == null) {
        break missingId;
      }

      // Typed as a TextView here, so the email is a label on this screen, not an input field.
      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      return new SignupEnterPasswordBinding((LinearLayout) rootView, backBtn, backLink,
          backLinkQuestion, email, instructions, nextBtn, password);
    }
    // Reached only through a break; the id from the failed lookup is turned into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
