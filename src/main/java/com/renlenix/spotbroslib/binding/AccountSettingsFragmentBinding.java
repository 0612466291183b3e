/*
 * Gives typed access to the account settings screen: a ScrollView holding email, logout and
 * password preference rows plus an included section title. The inflate overloads build the view
 * tree and pass its root to bind. bind finds every required child by id in a fixed order, then
 * either returns a fully populated instance or throws, naming the first id it could not find. Each
 * field is final and set once, so an instance always refers to the views it was bound to.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.preferences.DummyPreference;

public final class AccountSettingsFragmentBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ScrollView rootView;

  @androidx.annotation.NonNull
  public final DummyPreference emailPreference;

  @androidx.annotation.NonNull
  public final DummyPreference logoutPreference;

  @androidx.annotation.NonNull
  public final DummyPreference passwordPreference;

  @androidx.annotation.NonNull
  public final SectionTitleLayoutBinding preferenceTitle;

  private AccountSettingsFragmentBinding(@androidx.annotation.NonNull ScrollView rootView,
      @androidx.annotation.NonNull DummyPreference accountSettingsEmailPreference,
      @androidx.annotation.NonNull DummyPreference accountSettingsLogoutPreference,
      @androidx.annotation.NonNull DummyPreference accountSettingsPasswordPreference,
      @androidx.annotation.NonNull SectionTitleLayoutBinding accountSettingsPreferenceTitle) {
    this.rootView = rootView;
    this.emailPreference = accountSettingsEmailPreference;
    this.logoutPreference = accountSettingsLogoutPreference;
    this.passwordPreference = accountSettingsPasswordPreference;
    this.preferenceTitle = accountSettingsPreferenceTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params but returns the
    // layout's own root. Attaching is then done by hand, so a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.account_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and the first null wins. For example, if the email and logout
    // rows exist but the password row does not, id holds R.id.accountSettingsPasswordPreference
    // when the block is left.
    missingId: {
      id = R.id.accountSettingsEmailPreference;
      DummyPreference emailPreference = rootView.findViewById(id);
      if (emailPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsLogoutPreference;
      DummyPreference logoutPreference = rootView.findViewById(id);
      if (logoutPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPasswordPreference;
      DummyPreference passwordPreference = rootView.findViewById(id);
      if (passwordPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPreferenceTitle;
      View preferenceTitle = rootView.findViewById(id);
      if (preferenceTitle == null) {
        break missingId;
      }
      // The title child is wrapped by SectionTitleLayoutBinding.bind, so the field exposes that
      // included layout's binding rather than the bare view.
      SectionTitleLayoutBinding binding_preferenceTitle = SectionTitleLayoutBinding.bind(preferenceTitle);

      // The root is cast to ScrollView, so a layout with another root type fails here with
      // ClassCastException.
      return new AccountSettingsFragmentBinding((ScrollView) rootView, emailPreference,
          logoutPreference, passwordPreference, binding_preferenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
