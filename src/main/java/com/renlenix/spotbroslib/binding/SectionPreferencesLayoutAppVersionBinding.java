/*
 * Holds typed references to the views of the section_preferences_layout_app_version layout, whose
 * root is a LinearLayout. inflate builds the layout and passes its root to bind, which looks up
 * each child by ID in order and stops at the first one missing. linearLayoutEnterSetting is not a
 * separate child: it is the root itself, so it and getRoot share one object.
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

/**
 * Instances exist only through bind, since the constructor is private, so every public field is
 * non-null.
 */
public final class SectionPreferencesLayoutAppVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up, so
   * anything set on it, such as a click listener, applies to the whole layout.
   */
  @NonNull
  public final LinearLayout linearLayoutEnterSetting;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  @NonNull
  public final ImageButton statusServiceConnectIcon;

  @NonNull
  public final ImageButton statusServiceConnectingtIcon;

  @NonNull
  public final ImageButton statusServiceDisconnectIcon;

  /**
   * Stores the arguments as given. bind passes the same LinearLayout for both rootView and
   * linearLayoutEnterSetting.
   */
  private SectionPreferencesLayoutAppVersionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconArrowEnter, @NonNull LinearLayout linearLayoutEnterSetting,
      @NonNull ImageView preferenceSrc, @NonNull TextView preferenceSummary,
      @NonNull TextView preferenceTitle, @NonNull ImageButton statusServiceConnectIcon,
      @NonNull ImageButton statusServiceConnectingtIcon,
      @NonNull ImageButton statusServiceDisconnectIcon) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.linearLayoutEnterSetting = linearLayoutEnterSetting;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
    this.statusServiceConnectIcon = statusServiceConnectIcon;
    this.statusServiceConnectingtIcon = statusServiceConnectingtIcon;
    this.statusServiceDisconnectIcon = statusServiceDisconnectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferencesLayoutAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferencesLayoutAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns this layout's root rather than the parent. A
    // given parent only lends layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.section_preferences_layout_app_version,
        parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferencesLayoutAppVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order. id is updated before each one so the error path can name
      // the view that failed.
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = rootView.findViewById(id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // No lookup: the root is cast to LinearLayout here, after the iconArrowEnter lookup. A root
      // of another class therefore throws ClassCastException at this point instead of the
      // missing-view error.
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

      id = R.id.statusServiceConnectIcon;
      ImageButton statusServiceConnectIcon = rootView.findViewById(id);
      if (statusServiceConnectIcon == null) {
        break missingId;
      }

      id = R.id.statusServiceConnectingtIcon;
      ImageButton statusServiceConnectingtIcon = rootView.findViewById(id);
      if (statusServiceConnectingtIcon == null) {
        break missingId;
      }

      id = R.id.statusServiceDisconnectIcon;
      ImageButton statusServiceDisconnectIcon = rootView.findViewById(id);
      if (statusServiceDisconnectIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as linearLayoutEnterSetting. The argument order
      // must match the constructor, as the three status ImageButtons share a type and a swap would
      // compile.
      return new SectionPreferencesLayoutAppVersionBinding((LinearLayout) rootView, iconArrowEnter,
          linearLayoutEnterSetting, preferenceSrc, preferenceSummary, preferenceTitle,
          statusServiceConnectIcon, statusServiceConnectingtIcon, statusServiceDisconnectIcon);
    }
    // Reached only by break. For example, if preferenceSummary is absent, iconArrowEnter and
    // preferenceSrc were already found, the message names preferenceSummary, and the later IDs are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
