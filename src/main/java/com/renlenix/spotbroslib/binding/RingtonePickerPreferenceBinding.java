/*
 * Holds the title and summary TextViews of the ringtone_picker_preference_layout layout, found
 * under its root LinearLayout. inflate creates the tree and calls bind, which searches for both
 * views once and fails before building the binding if either is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class RingtonePickerPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private RingtonePickerPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingtonePickerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingtonePickerPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is a separate addView step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ringtone_picker_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingtonePickerPreferenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // preferenceSummary is looked up before preferenceTitle, so when both are absent the message
    // names only the summary's ID.
    missingId: {
      id = R.id.preferenceSummary;
      TextView preferenceSummary = rootView.findViewById(id);
      if (preferenceSummary == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView preferenceTitle = rootView.findViewById(id);
      if (preferenceTitle == null) {
        break missingId;
      }

      // The root cast runs only after both views are found, so a root that is not a LinearLayout
      // then throws ClassCastException rather than the missing-view exception.
      return new RingtonePickerPreferenceBinding((LinearLayout) rootView, preferenceSummary,
          preferenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
