/*
 * Wraps a preference row whose root LinearLayout holds a checkbox, a title and a summary text.
 * inflate builds R.layout.section_preference_layout_selector_checkbox and passes the root to bind.
 * bind finds the three children by id and reuses the root itself as linearLayoutEnterSetting. An
 * absent child makes bind throw with that child's resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SectionPreferenceCheckboxBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxSetting;

  @NonNull
  public final LinearLayout linearLayoutEnterSetting;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferenceCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSetting, @NonNull LinearLayout linearLayoutEnterSetting,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.checkBoxSetting = checkBoxSetting;
    this.linearLayoutEnterSetting = linearLayoutEnterSetting;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name does not follow the class name, so changes belong in
    // section_preference_layout_selector_checkbox.
    View root = inflater.inflate(R.layout.section_preference_layout_selector_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferenceCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.check_box_setting;
      CheckBox checkBoxSetting = rootView.findViewById(id);
      if (checkBoxSetting == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself, so getRoot and
      // linearLayoutEnterSetting return the same object. id is left at R.id.check_box_setting, but
      // no break can follow before it is reassigned. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout linearLayoutEnterSetting = (LinearLayout) rootView;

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

      return new SectionPreferenceCheckboxBinding((LinearLayout) rootView, checkBoxSetting, linearLayoutEnterSetting, preferenceSummary, preferenceTitle);
    }
    // Reached only through a break, with id holding preferenceSummary's or preferenceTitle's id,
    // or check_box_setting's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
