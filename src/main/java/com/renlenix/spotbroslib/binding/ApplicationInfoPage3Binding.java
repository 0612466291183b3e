/*
 * Binds the permission rows and separators of an info page whose root is a ScrollView, giving
 * typed references to four TableRows and three plain separator Views. Both inflate overloads end
 * in bind, and bind looks up each id in a fixed order, stopping at the first absent one. When a
 * view is missing, the id last tried is turned into its resource name and thrown in a
 * NullPointerException, so the message names exactly one view even if several are absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ApplicationInfoPage3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableRow permissionEmailView;

  @NonNull
  public final TableRow permissionLocationView;

  @NonNull
  public final TableRow permissionPhoneNumberView;

  @NonNull
  public final TableRow permissionPublicProfileView;

  @NonNull
  public final View permissionSeparatorEmailView;

  @NonNull
  public final View permissionSeparatorLocationView;

  @NonNull
  public final View permissionSeparatorPublicProfileView;

  private ApplicationInfoPage3Binding(@NonNull ScrollView rootView,
      @NonNull TableRow permissionEmailView, @NonNull TableRow permissionLocationView,
      @NonNull TableRow permissionPhoneNumberView,
      @NonNull TableRow permissionPublicProfileView,
      @NonNull View permissionSeparatorEmailView,
      @NonNull View permissionSeparatorLocationView,
      @NonNull View permissionSeparatorPublicProfileView) {
    this.rootView = rootView;
    this.permissionEmailView = permissionEmailView;
    this.permissionLocationView = permissionLocationView;
    this.permissionPhoneNumberView = permissionPhoneNumberView;
    this.permissionPublicProfileView = permissionPublicProfileView;
    this.permissionSeparatorEmailView = permissionSeparatorEmailView;
    this.permissionSeparatorLocationView = permissionSeparatorLocationView;
    this.permissionSeparatorPublicProfileView = permissionSeparatorPublicProfileView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoPage3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides separately whether the
    // new root is added to it.
    View root = inflater.inflate(R.layout.application_info_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoPage3Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets any failed lookup break straight to the error path below, skipping
    // the return; only a run where all seven lookups succeed reaches the constructor.
    missingId: {
      id = R.id.permissionEmailView;
      // findViewById searches the root and its descendants, and the result is assigned to TableRow
      // without a check, so an id on a view of another type fails with ClassCastException rather
      // than the missing-view error.
      TableRow permissionEmailView = rootView.findViewById(id);
      if (permissionEmailView == null) {
        break missingId;
      }

      id = R.id.permissionLocationView;
      TableRow permissionLocationView = rootView.findViewById(id);
      if (permissionLocationView == null) {
        break missingId;
      }

      id = R.id.permissionPhoneNumberView;
      TableRow permissionPhoneNumberView = rootView.findViewById(id);
      if (permissionPhoneNumberView == null) {
        break missingId;
      }

      id = R.id.permissionPublicProfileView;
      TableRow permissionPublicProfileView = rootView.findViewById(id);
      if (permissionPublicProfileView == null) {
        break missingId;
      }

      id = R.id.permissionSeparatorEmailView;
      View permissionSeparatorEmailView = rootView.findViewById(id);
      if (permissionSeparatorEmailView == null) {
        break missingId;
      }

      id = R.id.permissionSeparatorLocationView;
      View permissionSeparatorLocationView = rootView.findViewById(id);
      if (permissionSeparatorLocationView == null) {
        break missingId;
      }

      id = R.id.permissionSeparatorPublicProfileView;
      View permissionSeparatorPublicProfileView = rootView.findViewById(id);
      if (permissionSeparatorPublicProfileView == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root fails here even after every id
      // was found.
      return new ApplicationInfoPage3Binding((ScrollView) rootView, permissionEmailView,
          permissionLocationView, permissionPhoneNumberView, permissionPublicProfileView,
          permissionSeparatorEmailView, permissionSeparatorLocationView,
          permissionSeparatorPublicProfileView);
    }
    // Example: if permissionPhoneNumberView is absent, id still holds
    // R.id.permissionPhoneNumberView and getResourceName returns its full
    // package:id/permissionPhoneNumberView form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
