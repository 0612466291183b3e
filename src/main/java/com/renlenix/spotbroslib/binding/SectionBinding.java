/*
 * Binds section_edit_text_layout_generic, a row that ActivityEditMyProfileBinding binds four
 * times, with a title, summary, help text, icon image, arrow button and separator. Its root
 * LinearLayout is exposed twice, through getRoot and as linearLayoutEnterSetting. Both inflate
 * overloads hand an unattached hierarchy to bind, which requires every child ID and throws naming
 * the first one missing.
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

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * Same object as rootView: bind assigns the root itself to this field rather than looking it up
   * by ID.
   */
  @NonNull
  public final LinearLayout linearLayoutEnterSetting;

  @NonNull
  public final TextView preferenceHelp;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  @NonNull
  public final View separatorLine;

  private SectionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton iconArrowEnter,
                         @NonNull LinearLayout linearLayoutEnterSetting,
                         @NonNull TextView preferenceHelp, @NonNull ImageView preferenceSrc,
                         @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle,
                         @NonNull View separatorLine) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.linearLayoutEnterSetting = linearLayoutEnterSetting;
    this.preferenceHelp = preferenceHelp;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
    this.separatorLine = separatorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so bind always receives the layout's own root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.section_edit_text_layout_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after the block names the first missing view.
    // For example, a row lacking preferenceSrc fails after iconArrowEnter and preferenceHelp have
    // passed.
    missingId:
    {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = rootView.findViewById(id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // No ID lookup here: the root itself is taken as this view. This cast therefore throws
      // ClassCastException for a non-LinearLayout root even before the remaining IDs are checked.
      LinearLayout linearLayoutEnterSetting = (LinearLayout) rootView;

      id = R.id.preferenceHelp;
      TextView preferenceHelp = rootView.findViewById(id);
      if (preferenceHelp == null) {
        break missingId;
      }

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

      // The resource ID uses an underscore while the field is camel case, so a failure message
      // shows the separator_line name.
      id = R.id.separator_line;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      return new SectionBinding((LinearLayout) rootView, iconArrowEnter, linearLayoutEnterSetting,
          preferenceHelp, preferenceSrc, preferenceSummary, preferenceTitle, separatorLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
