/*
 * Binds user_profile_details_fragment, whose top view is a TableLayout holding three
 * ProfileDetailItem children found by ID: the company name, passport and gender items. bind looks
 * them up in that order and stops at the first absent one with a NullPointerException naming its
 * ID. It then stores the root twice, once as the private rootView behind getRoot() and once as the
 * public detailsTable.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ProfileDetailItem;

public final class UserProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ProfileDetailItem companyNameItem;

  @NonNull
  public final ProfileDetailItem passportItem;

  @NonNull
  public final ProfileDetailItem userGenderItem;

  /**
   * This is the same object as getRoot(). The layout's top table is never looked up separately; it
   * is the view passed to bind.
   */
  @NonNull
  public final TableLayout detailsTable;

  private UserProfileDetailsBinding(@NonNull TableLayout rootView, @NonNull ProfileDetailItem companyNameItem,
      @NonNull ProfileDetailItem passportItem, @NonNull ProfileDetailItem userGenderItem,
      @NonNull TableLayout detailsTable) {
    this.rootView = rootView;
    this.companyNameItem = companyNameItem;
    this.passportItem = passportItem;
    this.userGenderItem = userGenderItem;
    this.detailsTable = detailsTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the returned root is the TableLayout itself. The
    // caller's parent, when given, only supplies LayoutParams here and receives the view through
    // addView below.
    View root = inflater.inflate(R.layout.user_profile_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The three detail lookups share one error path. For example, if detail_passport is missing,
    // companyNameItem was already found, id holds R.id.detail_passport, and the userGender lookup
    // never runs.
    missingId: {
      id = R.id.detail_companyName;
      ProfileDetailItem companyNameItem = rootView.findViewById(id);
      if (companyNameItem == null) {
        break missingId;
      }

      id = R.id.detail_passport;
      ProfileDetailItem passportItem = rootView.findViewById(id);
      if (passportItem == null) {
        break missingId;
      }

      id = R.id.detail_userGender;
      ProfileDetailItem userGenderItem = rootView.findViewById(id);
      if (userGenderItem == null) {
        break missingId;
      }

      // The cast happens only after all three lookups. A root that is not a TableLayout throws
      // ClassCastException here, not the missing-ID NullPointerException below.
      TableLayout detailsTable = (TableLayout) rootView;

      return new UserProfileDetailsBinding((TableLayout) rootView, companyNameItem, passportItem,
          userGenderItem, detailsTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
