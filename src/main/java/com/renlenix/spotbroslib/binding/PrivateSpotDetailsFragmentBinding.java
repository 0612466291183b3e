/*
 * Looks up the three ProfileDetailItem children of the private_spot_details_fragment layout and
 * holds them, with the root TableLayout, in final fields. The inflate overloads build the view
 * tree and pass it to bind, which does each lookup once, so callers read the fields instead of
 * searching the tree again.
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

public final class PrivateSpotDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ProfileDetailItem detailCompanyName;

  @NonNull
  public final ProfileDetailItem detailPassport;

  @NonNull
  public final ProfileDetailItem detailUserGender;

  /**
   * Not a separate child: bind fills it with the same object as the root, so details and getRoot()
   * refer to one TableLayout.
   */
  @NonNull
  public final TableLayout details;

  private PrivateSpotDetailsFragmentBinding(@NonNull TableLayout rootView,
      @NonNull ProfileDetailItem detailCompanyName, @NonNull ProfileDetailItem detailPassport,
      @NonNull ProfileDetailItem detailUserGender, @NonNull TableLayout details) {
    this.rootView = rootView;
    this.detailCompanyName = detailCompanyName;
    this.detailPassport = detailPassport;
    this.detailUserGender = detailUserGender;
    this.details = details;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateSpotDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateSpotDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens below, and only when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.private_spot_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateSpotDetailsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first stores its ID in id, so after a break the exception below names the view
    // that was not found; for example, if detail_passport is absent, id still holds
    // R.id.detail_passport when the block is left and detail_userGender is never searched.
    missingId: {
      id = R.id.detail_companyName;
      ProfileDetailItem detailCompanyName = rootView.findViewById(id);
      if (detailCompanyName == null) {
        break missingId;
      }

      id = R.id.detail_passport;
      ProfileDetailItem detailPassport = rootView.findViewById(id);
      if (detailPassport == null) {
        break missingId;
      }

      id = R.id.detail_userGender;
      ProfileDetailItem detailUserGender = rootView.findViewById(id);
      if (detailUserGender == null) {
        break missingId;
      }

      TableLayout details = (TableLayout) rootView;

      return new PrivateSpotDetailsFragmentBinding((TableLayout) rootView, detailCompanyName,
          detailPassport, detailUserGender, details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
