/*
 * Wraps the biometric_lock_settings_fragment layout as typed fields, and each of its two sections
 * is wrapped again in a SectionPreferenceCheckboxBinding. Both inflate overloads end in bind,
 * which finds each section by id, binds it, and then either returns a complete object or throws,
 * so a caller never holds one with a null field.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class BiometricLockSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionAutoLockBiometric;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectiontimeToIdenBiometric;

  private BiometricLockSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull SectionPreferenceCheckboxBinding sectionAutoLockBiometric,
      @NonNull SectionPreferenceCheckboxBinding sectiontimeToIdenBiometric) {
    this.rootView = rootView;
    this.sectionAutoLockBiometric = sectionAutoLockBiometric;
    this.sectiontimeToIdenBiometric = sectiontimeToIdenBiometric;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricLockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params;
    // attaching happens below through addView, and a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.biometric_lock_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricLockSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return. Because id is set before each
    // search, id still names the missing view when the exception is built.
    missingId: {
      id = R.id.sectionAutoLockBiometric;
      View sectionAutoLockBiometric = rootView.findViewById(id);
      if (sectionAutoLockBiometric == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the second section is
      // looked up.
      SectionPreferenceCheckboxBinding sectionAutoLockBiometricBinding = SectionPreferenceCheckboxBinding.bind(sectionAutoLockBiometric);

      id = R.id.sectiontimeToIdenBiometric;
      View sectiontimeToIdenBiometric = rootView.findViewById(id);
      if (sectiontimeToIdenBiometric == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding sectiontimeToIdenBiometricBinding = SectionPreferenceCheckboxBinding.bind(sectiontimeToIdenBiometric);

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new BiometricLockSettingsBinding((RelativeLayout) rootView, sectionAutoLockBiometricBinding,
          sectiontimeToIdenBiometricBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
