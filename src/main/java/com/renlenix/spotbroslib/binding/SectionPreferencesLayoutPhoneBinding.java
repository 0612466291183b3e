/*
 * Binds a preference row whose LinearLayout root carries an icon, a title, a summary and an arrow
 * button. bind looks up four ids in order and reports the first absent one by resource name.
 * linearLayoutEnterSetting is not looked up but is the root itself, so it and getRoot refer to the
 * same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SectionPreferencesLayoutPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * This is the same object as the root, so changing its click handling or visibility affects the
   * whole row.
   */
  @NonNull
  public final LinearLayout linearLayoutEnterSetting;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferencesLayoutPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconArrowEnter,
      @NonNull LinearLayout linearLayoutEnterSetting, @NonNull ImageView preferenceSrc,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.linearLayoutEnterSetting = linearLayoutEnterSetting;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferencesLayoutPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferencesLayoutPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached only through addView below.
    View root = inflater.inflate(R.layout.section_preferences_layout_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferencesLayoutPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = rootView.findViewById(id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when the later views exist; id is untouched here and still holds
      // iconArrowEnter's value.
      LinearLayout linearLayoutEnterSetting = (LinearLayout) rootView;

      id = R.id.preferenceSrc;
      ImageView preferenceSrc = rootView.findViewById(id);
      if (preferenceSrc == null) {
        break missingId;
      }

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

      // The same root reference is passed twice, once as rootView and once as
      // linearLayoutEnterSetting.
      return new SectionPreferencesLayoutPhoneBinding(linearLayoutEnterSetting, iconArrowEnter,
          linearLayoutEnterSetting, preferenceSrc, preferenceSummary, preferenceTitle);
    }
    // Example: if preferenceSummary is absent, iconArrowEnter and preferenceSrc are found, id is
    // left at R.id.preferenceSummary, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
