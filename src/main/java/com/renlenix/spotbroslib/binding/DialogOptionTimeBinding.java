/*
 * Binds the time-option dialog layout, resolving ten required views once: four LinearLayout boxes,
 * four AppCompatTextView labels, an EmojiTextView and a separator. A caller inflates through
 * either inflate overload or hands an existing view to bind, and bind alone constructs the object.
 * Every field is final and non-null once construction succeeds. A layout lacking any of the ids
 * causes a NullPointerException that names the first absent one.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionTimeBinding implements ViewBinding {
  /**
   * Always the exact view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names mirror the layout ids character for character, so boxSelect1Week keeps its capital
   * W while select1week is lower case. A renamed id must be matched exactly here and in bind.
   */
  @NonNull
  public final LinearLayout boxSelect1Week;

  @NonNull
  public final LinearLayout boxSelect1month;

  @NonNull
  public final LinearLayout boxSelect24hours;

  @NonNull
  public final LinearLayout boxSelect3months;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final AppCompatTextView select1month;

  @NonNull
  public final AppCompatTextView select1week;

  @NonNull
  public final AppCompatTextView select24hours;

  @NonNull
  public final AppCompatTextView select3months;

  @NonNull
  public final View separatorShowUserToMap;

  /**
   * Stores references only and runs no checks, because bind has already confirmed each argument is
   * non-null.
   */
  private DialogOptionTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxSelect1Week, @NonNull LinearLayout boxSelect1month,
      @NonNull LinearLayout boxSelect24hours, @NonNull LinearLayout boxSelect3months,
      @NonNull EmojiTextView nameUser, @NonNull AppCompatTextView select1month,
      @NonNull AppCompatTextView select1week, @NonNull AppCompatTextView select24hours,
      @NonNull AppCompatTextView select3months, @NonNull View separatorShowUserToMap) {
    this.rootView = rootView;
    this.boxSelect1Week = boxSelect1Week;
    this.boxSelect1month = boxSelect1month;
    this.boxSelect24hours = boxSelect24hours;
    this.boxSelect3months = boxSelect3months;
    this.nameUser = nameUser;
    this.select1month = select1month;
    this.select1week = select1week;
    this.select24hours = select24hours;
    this.select3months = select3months;
    this.separatorShowUserToMap = separatorShowUserToMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root. attachToParent is
    // applied by hand and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_option_time_create_call_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first in this sequence
      // is reported.
      id = R.id.boxSelect1Week;
      LinearLayout boxSelect1Week = rootView.findViewById(id);
      if (boxSelect1Week == null) {
        break missingId;
      }

      id = R.id.boxSelect1month;
      LinearLayout boxSelect1month = rootView.findViewById(id);
      if (boxSelect1month == null) {
        break missingId;
      }

      id = R.id.boxSelect24hours;
      LinearLayout boxSelect24hours = rootView.findViewById(id);
      if (boxSelect24hours == null) {
        break missingId;
      }

      id = R.id.boxSelect3months;
      LinearLayout boxSelect3months = rootView.findViewById(id);
      if (boxSelect3months == null) {
        break missingId;
      }

      id = R.id.nameUser;
      // As with every lookup, a view of another class under this id throws ClassCastException on
      // assignment instead of reaching the missing-id path.
      EmojiTextView nameUser = rootView.findViewById(id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.select1month;
      AppCompatTextView select1month = rootView.findViewById(id);
      if (select1month == null) {
        break missingId;
      }

      id = R.id.select1week;
      AppCompatTextView select1week = rootView.findViewById(id);
      if (select1week == null) {
        break missingId;
      }

      id = R.id.select24hours;
      AppCompatTextView select24hours = rootView.findViewById(id);
      if (select24hours == null) {
        break missingId;
      }

      id = R.id.select3months;
      AppCompatTextView select3months = rootView.findViewById(id);
      if (select3months == null) {
        break missingId;
      }

      id = R.id.separatorShowUserToMap;
      View separatorShowUserToMap = rootView.findViewById(id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws after all ten lookups have
      // passed.
      return new DialogOptionTimeBinding((LinearLayout) rootView, boxSelect1Week, boxSelect1month,
          boxSelect24hours, boxSelect3months, nameUser, select1month, select1week, select24hours,
          select3months, separatorShowUserToMap);
    }
    // getResourceName turns the integer id left over from the failed step into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
