/*
 * Gives typed, non-null references to the 24 child views of the profile screen plus its
 * RelativeLayout root. inflate builds R.layout.profile_activity and passes the root to bind, which
 * looks up each child by id in field order and builds one immutable instance. Several fields use
 * the library's own view types, such as ObservableScrollView, ProfileView, ProfileDetailItem and
 * LinkifyTextView, and each lookup returns that exact type. A missing id makes bind throw with the
 * resource name of the first missing view, so callers never get a binding with null fields.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.ObservableScrollView;
import com.renlenix.views.ProfileDetailItem;
import com.renlenix.views.ProfileView;

public final class ProfileActivityBinding implements ViewBinding {

  /**
   * Returned by getRoot. This is a separate field from root, which is a child LinearLayout found
   * by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinkifyTextView descriptionBox;

  @NonNull
  public final View descriptionBoxSeparator;

  /**
   * The eight ProfileDetailItem fields share one type, so only their order in the constructor and
   * in bind tells them apart.
   */
  @NonNull
  public final ProfileDetailItem detailCategory;

  @NonNull
  public final ProfileDetailItem detailCompanyName;

  @NonNull
  public final ProfileDetailItem detailLanguage;

  @NonNull
  public final ProfileDetailItem detailNumAdmins;

  @NonNull
  public final ProfileDetailItem detailNumMembers;

  @NonNull
  public final ProfileDetailItem detailPassport;

  @NonNull
  public final ProfileDetailItem detailSpotType;

  @NonNull
  public final ProfileDetailItem detailUserGender;

  @NonNull
  public final TableLayout details;

  @NonNull
  public final FrameLayout flprofile;

  @NonNull
  public final Button leaveButton;

  @NonNull
  public final FrameLayout optionsContainer;

  @NonNull
  public final ProfileView profileView;

  /**
   * A child looked up as R.id.root. It is not the view that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final TextView suspended;

  @NonNull
  public final TextView userBlockedYouWarning;

  @NonNull
  public final View userBlockedYouWarningBoxSeparator;

  /**
   * Private, so every instance comes from bind with all 24 children found.
   */
  private ProfileActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout content,
      @NonNull LinkifyTextView descriptionBox, @NonNull View descriptionBoxSeparator,
      @NonNull ProfileDetailItem detailCategory, @NonNull ProfileDetailItem detailCompanyName,
      @NonNull ProfileDetailItem detailLanguage, @NonNull ProfileDetailItem detailNumAdmins,
      @NonNull ProfileDetailItem detailNumMembers, @NonNull ProfileDetailItem detailPassport,
      @NonNull ProfileDetailItem detailSpotType, @NonNull ProfileDetailItem detailUserGender,
      @NonNull TableLayout details, @NonNull FrameLayout flprofile, @NonNull Button leaveButton,
      @NonNull FrameLayout optionsContainer, @NonNull ProfileView profileView,
      @NonNull LinearLayout root, @NonNull ObservableScrollView scrollView,
      @NonNull ProgressBar spinner, @NonNull LinearLayout statusBar, @NonNull TextView suspended,
      @NonNull TextView userBlockedYouWarning, @NonNull View userBlockedYouWarningBoxSeparator) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.content = content;
    this.descriptionBox = descriptionBox;
    this.descriptionBoxSeparator = descriptionBoxSeparator;
    this.detailCategory = detailCategory;
    this.detailCompanyName = detailCompanyName;
    this.detailLanguage = detailLanguage;
    this.detailNumAdmins = detailNumAdmins;
    this.detailNumMembers = detailNumMembers;
    this.detailPassport = detailPassport;
    this.detailSpotType = detailSpotType;
    this.detailUserGender = detailUserGender;
    this.details = details;
    this.flprofile = flprofile;
    this.leaveButton = leaveButton;
    this.optionsContainer = optionsContainer;
    this.profileView = profileView;
    this.root = root;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.statusBar = statusBar;
    this.suspended = suspended;
    this.userBlockedYouWarning = userBlockedYouWarning;
    this.userBlockedYouWarningBoxSeparator = userBlockedYouWarningBoxSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root element's layout_* attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The first absent id in this order wins. For example, if both spinner and suspended are
    // absent, the message names spinner.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.descriptionBox;
      LinkifyTextView descriptionBox = rootView.findViewById(id);
      if (descriptionBox == null) {
        break missingId;
      }

      id = R.id.descriptionBoxSeparator;
      View descriptionBoxSeparator = rootView.findViewById(id);
      if (descriptionBoxSeparator == null) {
        break missingId;
      }

      // These ids use underscores, unlike the field names, so search for the layout id by its
      // underscore form, such as detail_category for detailCategory.
      id = R.id.detail_category;
      ProfileDetailItem detailCategory = rootView.findViewById(id);
      if (detailCategory == null) {
        break missingId;
      }

      id = R.id.detail_companyName;
      ProfileDetailItem detailCompanyName = rootView.findViewById(id);
      if (detailCompanyName == null) {
        break missingId;
      }

      id = R.id.detail_language;
      ProfileDetailItem detailLanguage = rootView.findViewById(id);
      if (detailLanguage == null) {
        break missingId;
      }

      id = R.id.detail_numAdmins;
      ProfileDetailItem detailNumAdmins = rootView.findViewById(id);
      if (detailNumAdmins == null) {
        break missingId;
      }

      id = R.id.detail_numMembers;
      ProfileDetailItem detailNumMembers = rootView.findViewById(id);
      if (detailNumMembers == null) {
        break missingId;
      }

      id = R.id.detail_passport;
      ProfileDetailItem detailPassport = rootView.findViewById(id);
      if (detailPassport == null) {
        break missingId;
      }

      id = R.id.detail_spotType;
      ProfileDetailItem detailSpotType = rootView.findViewById(id);
      if (detailSpotType == null) {
        break missingId;
      }

      id = R.id.detail_userGender;
      ProfileDetailItem detailUserGender = rootView.findViewById(id);
      if (detailUserGender == null) {
        break missingId;
      }

      id = R.id.details;
      TableLayout details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.flprofile;
      FrameLayout flprofile = rootView.findViewById(id);
      if (flprofile == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      Button leaveButton = rootView.findViewById(id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      FrameLayout optionsContainer = rootView.findViewById(id);
      if (optionsContainer == null) {
        break missingId;
      }

      // Because findViewById returns the looked-up type, a view with this id that is not a
      // ProfileView throws ClassCastException instead of taking the missing-view path.
      id = R.id.profileView;
      ProfileView profileView = rootView.findViewById(id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ObservableScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.suspended;
      TextView suspended = rootView.findViewById(id);
      if (suspended == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarning;
      TextView userBlockedYouWarning = rootView.findViewById(id);
      if (userBlockedYouWarning == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarningBoxSeparator;
      View userBlockedYouWarningBoxSeparator = rootView.findViewById(id);
      if (userBlockedYouWarningBoxSeparator == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Swapping two arguments of
      // the same type, such as two ProfileDetailItem views, would still compile but would wire the
      // wrong views to the fields. The cast requires the bound root to be a RelativeLayout.
      return new ProfileActivityBinding((RelativeLayout) rootView, backgroundImage, content, descriptionBox, descriptionBoxSeparator, detailCategory, detailCompanyName, detailLanguage, detailNumAdmins, detailNumMembers, detailPassport, detailSpotType, detailUserGender, details, flprofile, leaveButton, optionsContainer, profileView, root, scrollView, spinner, statusBar, suspended, userBlockedYouWarning, userBlockedYouWarningBoxSeparator);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
