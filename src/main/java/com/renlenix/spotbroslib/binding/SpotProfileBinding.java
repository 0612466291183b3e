/*
 * Resolves the spot-profile screen's sixteen required views, including six ProfileDetailItem rows,
 * under a FrameLayout root and keeps them in final fields. Callers inflate through either overload
 * or pass an existing tree to bind. bind looks up every id before invoking the private
 * constructor. Any absent id ends bind with a NullPointerException naming it, so a returned
 * binding never holds a null view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ObservableScrollView;
import com.renlenix.views.ProfileDetailItem;
import com.renlenix.views.ProfileOptionsView;
import com.renlenix.views.ProfileView;
import com.vanniktech.emoji.EmojiTextView;

public final class SpotProfileBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by getRoot. It is a different view from the public root field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionBarBackground;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final EmojiTextView descriptionBox;

  @NonNull
  public final View descriptionBoxSeparator;

  /**
   * The six ProfileDetailItem fields come from snake_case ids, for example detail_category, whose
   * Java names drop the underscore and capitalise the next letter.
   */
  @NonNull
  public final ProfileDetailItem detailCategory;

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
  public final TableLayout details;

  @NonNull
  public final Button leaveButton;

  @NonNull
  public final ProfileOptionsView profileOptions;

  @NonNull
  public final ProfileView profileView;

  /**
   * Despite its name, this is a LinearLayout found by R.id.root somewhere inside the tree. It is
   * not the binding's root, which is rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Assignment only, with no validation, because bind guarantees all seventeen arguments,
   * including rootView, are non-null.
   */
  private SpotProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionBarBackground,
      @NonNull ImageView backgroundImage, @NonNull EmojiTextView descriptionBox,
      @NonNull View descriptionBoxSeparator, @NonNull ProfileDetailItem detailCategory,
      @NonNull ProfileDetailItem detailLanguage, @NonNull ProfileDetailItem detailNumAdmins,
      @NonNull ProfileDetailItem detailNumMembers, @NonNull ProfileDetailItem detailPassport,
      @NonNull ProfileDetailItem detailSpotType, @NonNull TableLayout details,
      @NonNull Button leaveButton, @NonNull ProfileOptionsView profileOptions,
      @NonNull ProfileView profileView, @NonNull LinearLayout root,
      @NonNull ObservableScrollView scrollView) {
    this.rootView = rootView;
    this.actionBarBackground = actionBarBackground;
    this.backgroundImage = backgroundImage;
    this.descriptionBox = descriptionBox;
    this.descriptionBoxSeparator = descriptionBoxSeparator;
    this.detailCategory = detailCategory;
    this.detailLanguage = detailLanguage;
    this.detailNumAdmins = detailNumAdmins;
    this.detailNumMembers = detailNumMembers;
    this.detailPassport = detailPassport;
    this.detailSpotType = detailSpotType;
    this.details = details;
    this.leaveButton = leaveButton;
    this.profileOptions = profileOptions;
    this.profileView = profileView;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local named root is the inflated top-level view, unrelated to the root field. It must be
    // a FrameLayout for bind's final cast to succeed. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.spot_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Each step first records the id in id, so if the lookup returns null the break leaves id
      // pointing at the failing view for the error message.
      id = R.id.actionBarBackground;
      ImageView actionBarBackground = rootView.findViewById(id);
      if (actionBarBackground == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.descriptionBox;
      EmojiTextView descriptionBox = rootView.findViewById(id);
      if (descriptionBox == null) {
        break missingId;
      }

      id = R.id.descriptionBoxSeparator;
      View descriptionBoxSeparator = rootView.findViewById(id);
      if (descriptionBoxSeparator == null) {
        break missingId;
      }

      // The lookup uses the snake_case resource id even though the local and field use camelCase.
      id = R.id.detail_category;
      ProfileDetailItem detailCategory = rootView.findViewById(id);
      if (detailCategory == null) {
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

      id = R.id.details;
      TableLayout details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      Button leaveButton = rootView.findViewById(id);
      if (leaveButton == null) {
        break missingId;
      }

      // profile_options is another snake_case id mapped to the camelCase field profileOptions.
      id = R.id.profile_options;
      ProfileOptionsView profileOptions = rootView.findViewById(id);
      if (profileOptions == null) {
        break missingId;
      }

      id = R.id.profileView;
      ProfileView profileView = rootView.findViewById(id);
      if (profileView == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this finds the inner view tagged R.id.root,
      // not rootView itself.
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

      // Runs only after all sixteen lookups found their views. The FrameLayout cast throws
      // ClassCastException for any other root type.
      return new SpotProfileBinding((FrameLayout) rootView, actionBarBackground, backgroundImage,
          descriptionBox, descriptionBoxSeparator, detailCategory, detailLanguage, detailNumAdmins,
          detailNumMembers, detailPassport, detailSpotType, details, leaveButton, profileOptions,
          profileView, root, scrollView);
    }
    // For example, if the scroll view is absent, id is R.id.scrollView and its full resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
