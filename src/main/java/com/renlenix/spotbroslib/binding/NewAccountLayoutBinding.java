/*
 * Binds the views of the new-account form layout to typed fields, so callers can read and wire the
 * form without looking up each view again. A caller either inflates the layout with one of the two
 * inflate methods, both of which end in bind, or passes an existing root straight to bind. bind
 * looks up all twenty-four required children by id in a fixed order, and any absent one stops it
 * with a NullPointerException naming that id. A binding object therefore exists only when every
 * field is non-null. The root must be a LinearLayout, which is checked last by a cast.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Holds the root LinearLayout plus twenty-four child views, all final and set once by the
 * constructor. The instance keeps references only and has no behaviour beyond getRoot.
 */
public final class NewAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox acceptTermsAndConditionsCheckBox;

  @NonNull
  public final TextView acceptTermsAndConditionsTextView;

  @NonNull
  public final LinearLayout acceptTermsLayout;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final TableRow emailRow;

  /**
   * The separators are typed as plain View, so any kind of view under these ids satisfies the
   * binding.
   */
  @NonNull
  public final View emailSeparator;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TableRow lastNameRow;

  @NonNull
  public final View lastNameRowSeparator;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final View nameSeparator;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TableRow passwordRow;

  @NonNull
  public final View passwordSeparator;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TableRow phoneRow;

  @NonNull
  public final View phoneRowSeparator;

  @NonNull
  public final LinearLayout registerButtonLayout;

  /**
   * Only bind reaches this constructor, and only once every lookup has produced a non-null view.
   * The argument order must match the field order below.
   */
  private NewAccountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox acceptTermsAndConditionsCheckBox,
      @NonNull TextView acceptTermsAndConditionsTextView,
      @NonNull LinearLayout acceptTermsLayout, @NonNull AppCompatSpinner countrySpinner,
      @NonNull AutoCompleteTextView emailEditText, @NonNull TableRow emailRow,
      @NonNull View emailSeparator, @NonNull AppCompatSpinner genderSpinner,
      @NonNull EditText lastNameEditText, @NonNull TableRow lastNameRow,
      @NonNull View lastNameRowSeparator, @NonNull EditText nameEditText,
      @NonNull View nameSeparator, @NonNull Button nextButton, @NonNull TextView noteView,
      @NonNull EditText passwordEditText, @NonNull TableRow passwordRow,
      @NonNull View passwordSeparator, @NonNull TextView passwordTextView,
      @NonNull TextView phoneLabel, @NonNull EditText phoneNumberEditText,
      @NonNull TableRow phoneRow, @NonNull View phoneRowSeparator,
      @NonNull LinearLayout registerButtonLayout) {
    this.rootView = rootView;
    this.acceptTermsAndConditionsCheckBox = acceptTermsAndConditionsCheckBox;
    this.acceptTermsAndConditionsTextView = acceptTermsAndConditionsTextView;
    this.acceptTermsLayout = acceptTermsLayout;
    this.countrySpinner = countrySpinner;
    this.emailEditText = emailEditText;
    this.emailRow = emailRow;
    this.emailSeparator = emailSeparator;
    this.genderSpinner = genderSpinner;
    this.lastNameEditText = lastNameEditText;
    this.lastNameRow = lastNameRow;
    this.lastNameRowSeparator = lastNameRowSeparator;
    this.nameEditText = nameEditText;
    this.nameSeparator = nameSeparator;
    this.nextButton = nextButton;
    this.noteView = noteView;
    this.passwordEditText = passwordEditText;
    this.passwordRow = passwordRow;
    this.passwordSeparator = passwordSeparator;
    this.passwordTextView = passwordTextView;
    this.phoneLabel = phoneLabel;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneRow = phoneRow;
    this.phoneRowSeparator = phoneRowSeparator;
    this.registerButtonLayout = registerButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the form's top-level LinearLayout, the view to add to a hierarchy or pass to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static NewAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached, and the caller is left to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the form's own root rather than
    // the parent. The parent is still passed so layout params can be built from it, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.new_account_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labelled block to the throw below. Only the
    // path where all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.acceptTermsAndConditionsCheckBox;
      // findViewById infers its return type from the assignment. A view of another type under this
      // id therefore fails with a ClassCastException, not with the missing-view message.
      CheckBox acceptTermsAndConditionsCheckBox = rootView.findViewById(id);
      if (acceptTermsAndConditionsCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptTermsAndConditionsTextView;
      TextView acceptTermsAndConditionsTextView = rootView.findViewById(id);
      if (acceptTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.acceptTermsLayout;
      LinearLayout acceptTermsLayout = rootView.findViewById(id);
      if (acceptTermsLayout == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      AppCompatSpinner countrySpinner = rootView.findViewById(id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AutoCompleteTextView emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailRow;
      TableRow emailRow = rootView.findViewById(id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.emailSeparator;
      // Because the type is View, this step checks only that something carries the id, whatever
      // its class.
      View emailSeparator = rootView.findViewById(id);
      if (emailSeparator == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      AppCompatSpinner genderSpinner = rootView.findViewById(id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameRow;
      TableRow lastNameRow = rootView.findViewById(id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.lastNameRowSeparator;
      View lastNameRowSeparator = rootView.findViewById(id);
      if (lastNameRowSeparator == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameSeparator;
      View nameSeparator = rootView.findViewById(id);
      if (nameSeparator == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noteView;
      TextView noteView = rootView.findViewById(id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordRow;
      TableRow passwordRow = rootView.findViewById(id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.passwordSeparator;
      View passwordSeparator = rootView.findViewById(id);
      if (passwordSeparator == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = rootView.findViewById(id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      TableRow phoneRow = rootView.findViewById(id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.phoneRowSeparator;
      View phoneRowSeparator = rootView.findViewById(id);
      if (phoneRowSeparator == null) {
        break missingId;
      }

      // This is the last lookup. Because lookups run in this fixed order, only the first absent id
      // is reported: with both noteView and phoneRow absent, the message names noteView.
      id = R.id.registerButtonLayout;
      LinearLayout registerButtonLayout = rootView.findViewById(id);
      if (registerButtonLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-four lookups. A root that is not a
      // LinearLayout therefore fails with a ClassCastException only when every child is present.
      return new NewAccountLayoutBinding((LinearLayout) rootView, acceptTermsAndConditionsCheckBox,
          acceptTermsAndConditionsTextView, acceptTermsLayout, countrySpinner, emailEditText,
          emailRow, emailSeparator, genderSpinner, lastNameEditText, lastNameRow,
          lastNameRowSeparator, nameEditText, nameSeparator, nextButton, noteView,
          passwordEditText, passwordRow, passwordSeparator, passwordTextView, phoneLabel,
          phoneNumberEditText, phoneRow, phoneRowSeparator, registerButtonLayout);
    }
    // The id still holds the lookup that failed, and getResourceName expands it to
    // package:id/entry form. An absent nextButton yields a message ending in :id/nextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
