/*
 * Binds a generic settings-section row whose root is a LinearLayout holding title, summary and
 * help text views, two image views, an arrow button and a separator. inflate builds the tree and
 * calls bind. bind checks the ids in order, treats the root itself as the enter-setting layout,
 * and throws an error naming the first id it cannot find.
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

public final class SectionTextViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  @NonNull
  public final ImageView iconSummary;

  /**
   * This holds the same object as rootView; bind assigns the root here instead of looking up an
   * id.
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

  /**
   * This is a plain View, so any view type under separator_line passes bind.
   */
  @NonNull
  public final View separatorLine;

  private SectionTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconArrowEnter, @NonNull ImageView iconSummary,
      @NonNull LinearLayout linearLayoutEnterSetting, @NonNull TextView preferenceHelp,
      @NonNull ImageView preferenceSrc, @NonNull TextView preferenceSummary,
      @NonNull TextView preferenceTitle, @NonNull View separatorLine) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.iconSummary = iconSummary;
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
  public static SectionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. Attaching happens next when requested, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.section_text_view_layout_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTextViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = rootView.findViewById(id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      id = R.id.iconSummary;
      ImageView iconSummary = rootView.findViewById(id);
      if (iconSummary == null) {
        break missingId;
      }

      // There is no id check here: the root is cast directly. A root that is not a LinearLayout
      // throws ClassCastException at this point, after the two icon lookups succeed but before any
      // later id is tried.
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

      // The resource id is separator_line while the field is separatorLine; the error message uses
      // the resource form.
      id = R.id.separator_line;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      return new SectionTextViewBinding((LinearLayout) rootView, iconArrowEnter, iconSummary,
          linearLayoutEnterSetting, preferenceHelp, preferenceSrc, preferenceSummary,
          preferenceTitle, separatorLine);
    }
    // For example, if preferenceSummary is missing, the icon lookups and the root cast pass and
    // help and src are found. id holds R.id.preferenceSummary when that check breaks, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
