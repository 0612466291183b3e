/*
 * Binds the settings screen: it inflates the fragment layout, or takes one already inflated, and
 * gathers its views into one holder rooted at a CoordinatorLayout. Some ids resolve to widgets
 * kept exactly as found. The section and title ids are instead handed to other binding classes'
 * bind methods, so those fields hold nested holders whose own members reach the included views.
 * Both inflate overloads end in bind, which walks the ids in a fixed order, stops at the first
 * missing one and throws naming it. Otherwise it passes every result to the private constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.preferences.SectionPreference;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The coordinatorlayout field refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a SectionTitleLayoutBinding built from the view at this id, not the view itself. The
   * other three title fields follow the same rule.
   */
  @NonNull
  public final SectionTitleLayoutBinding aboutPreferenceTitle;

  /**
   * Kept as a SectionPreference view directly, with no nested binding, as is
   * accountPhonePreference, unlike the section fields.
   */
  @NonNull
  public final SectionPreference accountEmailListPreference;

  @NonNull
  public final SectionPreference accountPhonePreference;

  @NonNull
  public final SectionTitleLayoutBinding accountSettingsPreferenceTitle;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Wraps the view found at R.id.containerImage in a SettingsProfileBinding.
   */
  @NonNull
  public final SettingsProfileBinding containerImage;

  /**
   * Not looked up by id: bind sets it to the root itself, so it always refers to the same object
   * as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final SectionTitleLayoutBinding privacyPreferenceTitle;

  @NonNull
  public final NestedScrollView scroolView;

  /**
   * Each SectionPreferenceSelectorBinding field, eleven in all, is built by the same steps: find
   * the view as a plain View, then pass it to that class's bind.
   */
  @NonNull
  public final SectionPreferenceSelectorBinding sectionAppInterfaceAccount;

  /**
   * Uses its own binding type, as does sectionPhone. Both still go through a plain View lookup and
   * null check first.
   */
  @NonNull
  public final SectionPreferencesLayoutAppVersionBinding sectionAppVersionAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionBiometricAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionContactUsAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionContactsDisplayAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionEditAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionLogoutLogIn;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionNotificationAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionOutOfTheOfficeReplyAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionPasswordAccount;

  @NonNull
  public final SectionPreferencesLayoutPhoneBinding sectionPhone;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionTermsOfUseAccount;

  @NonNull
  public final SectionPreferenceSelectorBinding sectionUserManual;

  @NonNull
  public final SectionTitleLayoutBinding settingPreferenceTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarText;

  /**
   * Private, so bind is the only place an instance is built. Every argument is either the root
   * itself or built from a view that passed a null check.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SectionTitleLayoutBinding aboutPreferenceTitle,
      @NonNull SectionPreference accountEmailListPreference,
      @NonNull SectionPreference accountPhonePreference,
      @NonNull SectionTitleLayoutBinding accountSettingsPreferenceTitle,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull SettingsProfileBinding containerImage,
      @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull SectionTitleLayoutBinding privacyPreferenceTitle,
      @NonNull NestedScrollView scroolView,
      @NonNull SectionPreferenceSelectorBinding sectionAppInterfaceAccount,
      @NonNull SectionPreferencesLayoutAppVersionBinding sectionAppVersionAccount,
      @NonNull SectionPreferenceSelectorBinding sectionBiometricAccount,
      @NonNull SectionPreferenceSelectorBinding sectionContactUsAccount,
      @NonNull SectionPreferenceSelectorBinding sectionContactsDisplayAccount,
      @NonNull SectionPreferenceSelectorBinding sectionEditAccount,
      @NonNull SectionPreferenceSelectorBinding sectionLogoutLogIn,
      @NonNull SectionPreferenceSelectorBinding sectionNotificationAccount,
      @NonNull SectionPreferenceSelectorBinding sectionOutOfTheOfficeReplyAccount,
      @NonNull SectionPreferenceSelectorBinding sectionPasswordAccount,
      @NonNull SectionPreferencesLayoutPhoneBinding sectionPhone,
      @NonNull SectionPreferenceSelectorBinding sectionTermsOfUseAccount,
      @NonNull SectionPreferenceSelectorBinding sectionUserManual,
      @NonNull SectionTitleLayoutBinding settingPreferenceTitle, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarImage, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.aboutPreferenceTitle = aboutPreferenceTitle;
    this.accountEmailListPreference = accountEmailListPreference;
    this.accountPhonePreference = accountPhonePreference;
    this.accountSettingsPreferenceTitle = accountSettingsPreferenceTitle;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerImage = containerImage;
    this.coordinatorlayout = coordinatorlayout;
    this.privacyPreferenceTitle = privacyPreferenceTitle;
    this.scroolView = scroolView;
    this.sectionAppInterfaceAccount = sectionAppInterfaceAccount;
    this.sectionAppVersionAccount = sectionAppVersionAccount;
    this.sectionBiometricAccount = sectionBiometricAccount;
    this.sectionContactUsAccount = sectionContactUsAccount;
    this.sectionContactsDisplayAccount = sectionContactsDisplayAccount;
    this.sectionEditAccount = sectionEditAccount;
    this.sectionLogoutLogIn = sectionLogoutLogIn;
    this.sectionNotificationAccount = sectionNotificationAccount;
    this.sectionOutOfTheOfficeReplyAccount = sectionOutOfTheOfficeReplyAccount;
    this.sectionPasswordAccount = sectionPasswordAccount;
    this.sectionPhone = sectionPhone;
    this.sectionTermsOfUseAccount = sectionTermsOfUseAccount;
    this.sectionUserManual = sectionUserManual;
    this.settingPreferenceTitle = settingPreferenceTitle;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done below. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its resource id for the error message.
    int id;
    // Ids are checked in alphabetical order of field name, and the first miss ends the block. If
    // both appbar and toolbar are absent, only appbar is reported, because it is checked first.
    missingId: {
      id = R.id.aboutPreferenceTitle;
      // Found as a plain View because it is not stored itself; it only feeds
      // SectionTitleLayoutBinding.bind.
      View aboutPreferenceTitle = rootView.findViewById(id);
      if (aboutPreferenceTitle == null) {
        break missingId;
      }
      // The nested bind runs before any later id is checked, so if it throws, the remaining
      // lookups never run.
      SectionTitleLayoutBinding binding_aboutPreferenceTitle = SectionTitleLayoutBinding.bind(aboutPreferenceTitle);

      id = R.id.accountEmailListPreference;
      // findViewById searches the whole tree under the root, so this id need not belong to a
      // direct child.
      SectionPreference accountEmailListPreference = rootView.findViewById(id);
      if (accountEmailListPreference == null) {
        break missingId;
      }

      id = R.id.accountPhonePreference;
      SectionPreference accountPhonePreference = rootView.findViewById(id);
      if (accountPhonePreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPreferenceTitle;
      View accountSettingsPreferenceTitle = rootView.findViewById(id);
      if (accountSettingsPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleLayoutBinding binding_accountSettingsPreferenceTitle = SectionTitleLayoutBinding.bind(accountSettingsPreferenceTitle);

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // The resource id is R.id.collapsing_toolbar while the field is collapsingToolbar. A missing
      // view is reported under the id's name.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.containerImage;
      View containerImage = rootView.findViewById(id);
      if (containerImage == null) {
        break missingId;
      }
      SettingsProfileBinding binding_containerImage = SettingsProfileBinding.bind(containerImage);

      // Taken from the root with no id check. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after the first seven lookups succeed and before
      // privacyPreferenceTitle is checked.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.privacyPreferenceTitle;
      View privacyPreferenceTitle = rootView.findViewById(id);
      if (privacyPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleLayoutBinding binding_privacyPreferenceTitle = SectionTitleLayoutBinding.bind(privacyPreferenceTitle);

      id = R.id.scroolView;
      NestedScrollView scroolView = rootView.findViewById(id);
      if (scroolView == null) {
        break missingId;
      }

      id = R.id.sectionAppInterfaceAccount;
      View sectionAppInterfaceAccount = rootView.findViewById(id);
      if (sectionAppInterfaceAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionAppInterfaceAccount = SectionPreferenceSelectorBinding.bind(sectionAppInterfaceAccount);

      id = R.id.sectionAppVersionAccount;
      View sectionAppVersionAccount = rootView.findViewById(id);
      if (sectionAppVersionAccount == null) {
        break missingId;
      }
      // The app version section gets SectionPreferencesLayoutAppVersionBinding, not the selector
      // binding used by the sections around it.
      SectionPreferencesLayoutAppVersionBinding binding_sectionAppVersionAccount = SectionPreferencesLayoutAppVersionBinding.bind(sectionAppVersionAccount);

      id = R.id.sectionBiometricAccount;
      View sectionBiometricAccount = rootView.findViewById(id);
      if (sectionBiometricAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionBiometricAccount = SectionPreferenceSelectorBinding.bind(sectionBiometricAccount);

      id = R.id.sectionContactUsAccount;
      View sectionContactUsAccount = rootView.findViewById(id);
      if (sectionContactUsAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionContactUsAccount = SectionPreferenceSelectorBinding.bind(sectionContactUsAccount);

      id = R.id.sectionContactsDisplayAccount;
      View sectionContactsDisplayAccount = rootView.findViewById(id);
      if (sectionContactsDisplayAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionContactsDisplayAccount = SectionPreferenceSelectorBinding.bind(sectionContactsDisplayAccount);

      id = R.id.sectionEditAccount;
      View sectionEditAccount = rootView.findViewById(id);
      if (sectionEditAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionEditAccount = SectionPreferenceSelectorBinding.bind(sectionEditAccount);

      id = R.id.sectionLogoutLogIn;
      View sectionLogoutLogIn = rootView.findViewById(id);
      if (sectionLogoutLogIn == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionLogoutLogIn = SectionPreferenceSelectorBinding.bind(sectionLogoutLogIn);

      id = R.id.sectionNotificationAccount;
      View sectionNotificationAccount = rootView.findViewById(id);
      if (sectionNotificationAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionNotificationAccount = SectionPreferenceSelectorBinding.bind(sectionNotificationAccount);

      id = R.id.sectionOutOfTheOfficeReplyAccount;
      View sectionOutOfTheOfficeReplyAccount = rootView.findViewById(id);
      if (sectionOutOfTheOfficeReplyAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionOutOfTheOfficeReplyAccount = SectionPreferenceSelectorBinding.bind(sectionOutOfTheOfficeReplyAccount);

      id = R.id.sectionPasswordAccount;
      View sectionPasswordAccount = rootView.findViewById(id);
      if (sectionPasswordAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionPasswordAccount = SectionPreferenceSelectorBinding.bind(sectionPasswordAccount);

      // Distinct from accountPhonePreference above: that id stays a SectionPreference view, while
      // this one is wrapped in SectionPreferencesLayoutPhoneBinding.
      id = R.id.sectionPhone;
      View sectionPhone = rootView.findViewById(id);
      if (sectionPhone == null) {
        break missingId;
      }
      SectionPreferencesLayoutPhoneBinding binding_sectionPhone = SectionPreferencesLayoutPhoneBinding.bind(sectionPhone);

      id = R.id.sectionTermsOfUseAccount;
      View sectionTermsOfUseAccount = rootView.findViewById(id);
      if (sectionTermsOfUseAccount == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionTermsOfUseAccount = SectionPreferenceSelectorBinding.bind(sectionTermsOfUseAccount);

      id = R.id.sectionUserManual;
      View sectionUserManual = rootView.findViewById(id);
      if (sectionUserManual == null) {
        break missingId;
      }
      SectionPreferenceSelectorBinding binding_sectionUserManual = SectionPreferenceSelectorBinding.bind(sectionUserManual);

      id = R.id.settingPreferenceTitle;
      View settingPreferenceTitle = rootView.findViewById(id);
      if (settingPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleLayoutBinding binding_settingPreferenceTitle = SectionTitleLayoutBinding.bind(settingPreferenceTitle);

      // The last three lookups keep their views unwrapped. Once toolbarText passes, every id in
      // the layout has been found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImage;
      ImageView toolbarImage = rootView.findViewById(id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      // This cast repeats the one that already passed for coordinatorlayout, so it cannot fail
      // here, and both fields receive the same object.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView,
          binding_aboutPreferenceTitle, accountEmailListPreference, accountPhonePreference,
          binding_accountSettingsPreferenceTitle, appbar, collapsingToolbar, binding_containerImage,
          coordinatorlayout, binding_privacyPreferenceTitle, scroolView,
          binding_sectionAppInterfaceAccount, binding_sectionAppVersionAccount,
          binding_sectionBiometricAccount, binding_sectionContactUsAccount,
          binding_sectionContactsDisplayAccount, binding_sectionEditAccount,
          binding_sectionLogoutLogIn, binding_sectionNotificationAccount,
          binding_sectionOutOfTheOfficeReplyAccount, binding_sectionPasswordAccount,
          binding_sectionPhone, binding_sectionTermsOfUseAccount, binding_sectionUserManual,
          binding_settingPreferenceTitle, toolbar, toolbarImage, toolbarText);
    }
    // getResourceName turns the id into its package:type/entry name. For example, a missing
    // toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
