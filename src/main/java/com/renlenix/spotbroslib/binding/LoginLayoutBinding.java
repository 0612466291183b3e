/*
 * Holds typed references to the views of the login_layout layout: the email and password fields,
 * the session and account buttons, and the surrounding text and images. Both inflate overloads
 * create the tree detached and pass it to bind. bind checks ten child ids in a fixed order and
 * builds the instance only if all of them are found. The root FrameLayout is also exposed as
 * fragmentContainer, so getRoot and that field return the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class LoginLayoutBinding implements ViewBinding {
  /**
   * The same FrameLayout object as fragmentContainer, since bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final View fieldSeparator;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView mzBackground;

  @NonNull
  public final TextView newToRenlenixText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button startSessionButton;

  /**
   * Private, so instances come only from bind. Arguments are stored as given, in the same order
   * bind supplies them.
   */
  private LoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView contactUsText,
      @NonNull Button createAccountButton, @NonNull AutoCompleteTextView emailEditText,
      @NonNull View fieldSeparator, @NonNull LinearLayout fieldsLayout,
      @NonNull TextView forgotPasswordTextView, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView mzBackground, @NonNull TextView newToRenlenixText,
      @NonNull EditText passwordEditText, @NonNull Button startSessionButton) {
    this.rootView = rootView;
    this.contactUsText = contactUsText;
    this.createAccountButton = createAccountButton;
    this.emailEditText = emailEditText;
    this.fieldSeparator = fieldSeparator;
    this.fieldsLayout = fieldsLayout;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.fragmentContainer = fragmentContainer;
    this.mzBackground = mzBackground;
    this.newToRenlenixText = newToRenlenixText;
    this.passwordEditText = passwordEditText;
    this.startSessionButton = startSessionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params for the new root. Attaching is a separate step,
    // and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it names the view that was not found.
      // Only the first missing view in this order is reported.
      id = R.id.contactUsText;
      TextView contactUsText = rootView.findViewById(id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AutoCompleteTextView emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      // These two ids are spelled with underscores in the layout, unlike the camel-case fields
      // they fill.
      id = R.id.field_separator;
      View fieldSeparator = rootView.findViewById(id);
      if (fieldSeparator == null) {
        break missingId;
      }

      id = R.id.fields_layout;
      LinearLayout fieldsLayout = rootView.findViewById(id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = rootView.findViewById(id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup and no change to id. A root that is not a
      // FrameLayout therefore fails with ClassCastException, but only after the six checks above
      // have passed, so a missing earlier view is reported first.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.mzBackground;
      ImageView mzBackground = rootView.findViewById(id);
      if (mzBackground == null) {
        break missingId;
      }

      id = R.id.newToRenlenixText;
      TextView newToRenlenixText = rootView.findViewById(id);
      if (newToRenlenixText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.startSessionButton;
      Button startSessionButton = rootView.findViewById(id);
      if (startSessionButton == null) {
        break missingId;
      }

      return new LoginLayoutBinding((FrameLayout) rootView, contactUsText, createAccountButton,
          emailEditText, fieldSeparator, fieldsLayout, forgotPasswordTextView, fragmentContainer,
          mzBackground, newToRenlenixText, passwordEditText, startSessionButton);
    }
    // Reached only through a break. For example, if every view up to newToRenlenixText exists but
    // passwordEditText is absent, id holds R.id.passwordEditText, and its package:id/name form
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
