/*
 * Binds the section_preference_layout_selector layout: bind finds an ImageButton, an ImageView and
 * two TextViews under the root ConstraintLayout and keeps them in final fields. inflate builds the
 * tree and defers to bind, which checks each required view once and throws before any binding is
 * made if one is absent. Callers then read these fields instead of searching the tree again.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SectionPreferenceSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * bind sets this to the root itself, not to a child, so it and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayoutEnterSetting;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferenceSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton iconArrowEnter,
      @NonNull ConstraintLayout linearLayoutEnterSetting, @NonNull ImageView preferenceSrc,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferenceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferenceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attachToParent true then adds the view and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.section_preference_layout_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferenceSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Order of checks: iconArrowEnter, then the root cast, then preferenceSrc, preferenceSummary
    // and preferenceTitle; if preferenceSrc is missing, id holds R.id.preferenceSrc and the
    // summary and title are never searched.
    missingId: {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = rootView.findViewById(id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // Taken from the root after the first lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException once iconArrowEnter is found.
      ConstraintLayout linearLayoutEnterSetting = (ConstraintLayout) rootView;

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

      return new SectionPreferenceSelectorBinding((ConstraintLayout) rootView, iconArrowEnter,
          linearLayoutEnterSetting, preferenceSrc, preferenceSummary, preferenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
