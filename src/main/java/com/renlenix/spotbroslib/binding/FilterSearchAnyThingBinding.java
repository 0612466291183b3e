/*
 * Binds layout_filter_search_any_thing, a LinearLayout holding twenty required views: five
 * RelativeLayout boxes, five filter ImageViews, five plain line Views and five notify ImageViews,
 * each set covering Drive, General, Groups, Messages and Users. inflate creates the tree and
 * defers to bind. bind looks each id up in a fixed order, stops at the first absent one and calls
 * the private constructor only after all twenty are found. A caller therefore gets either an
 * object whose public fields are all non-null or an exception, never a partly filled binding.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class FilterSearchAnyThingBinding implements ViewBinding {
  /**
   * Read through getRoot, which returns it typed as LinearLayout rather than as a bare View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxFilterDrive;

  @NonNull
  public final RelativeLayout boxFilterGeneral;

  @NonNull
  public final RelativeLayout boxFilterGroups;

  @NonNull
  public final RelativeLayout boxFilterMessages;

  @NonNull
  public final RelativeLayout boxFilterUsers;

  @NonNull
  public final ImageView filterDrive;

  @NonNull
  public final ImageView filterGeneral;

  @NonNull
  public final ImageView filterGroups;

  @NonNull
  public final ImageView filterMessages;

  @NonNull
  public final ImageView filterUsers;

  /**
   * The five line views are held only as View, so any subtype-specific method needs a cast by the
   * caller.
   */
  @NonNull
  public final View lineFilterDrive;

  @NonNull
  public final View lineFilterGeneral;

  @NonNull
  public final View lineFilterGroups;

  @NonNull
  public final View lineFilterMessages;

  @NonNull
  public final View lineFilterUsers;

  @NonNull
  public final ImageView notifyDrive;

  @NonNull
  public final ImageView notifyGeneral;

  @NonNull
  public final ImageView notifyGroups;

  @NonNull
  public final ImageView notifyMessages;

  @NonNull
  public final ImageView notifyUsers;

  /**
   * The parameter order matches the lookup order in bind and the assignments below. Because the
   * twenty views share only three types, swapping two arguments of the same type would still
   * compile but would put the wrong widget in a field.
   */
  private FilterSearchAnyThingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxFilterDrive, @NonNull RelativeLayout boxFilterGeneral,
      @NonNull RelativeLayout boxFilterGroups, @NonNull RelativeLayout boxFilterMessages,
      @NonNull RelativeLayout boxFilterUsers, @NonNull ImageView filterDrive,
      @NonNull ImageView filterGeneral, @NonNull ImageView filterGroups,
      @NonNull ImageView filterMessages, @NonNull ImageView filterUsers,
      @NonNull View lineFilterDrive, @NonNull View lineFilterGeneral,
      @NonNull View lineFilterGroups, @NonNull View lineFilterMessages,
      @NonNull View lineFilterUsers, @NonNull ImageView notifyDrive,
      @NonNull ImageView notifyGeneral, @NonNull ImageView notifyGroups,
      @NonNull ImageView notifyMessages, @NonNull ImageView notifyUsers) {
    this.rootView = rootView;
    this.boxFilterDrive = boxFilterDrive;
    this.boxFilterGeneral = boxFilterGeneral;
    this.boxFilterGroups = boxFilterGroups;
    this.boxFilterMessages = boxFilterMessages;
    this.boxFilterUsers = boxFilterUsers;
    this.filterDrive = filterDrive;
    this.filterGeneral = filterGeneral;
    this.filterGroups = filterGroups;
    this.filterMessages = filterMessages;
    this.filterUsers = filterUsers;
    this.lineFilterDrive = lineFilterDrive;
    this.lineFilterGeneral = lineFilterGeneral;
    this.lineFilterGroups = lineFilterGroups;
    this.lineFilterMessages = lineFilterMessages;
    this.lineFilterUsers = lineFilterUsers;
    this.notifyDrive = notifyDrive;
    this.notifyGeneral = notifyGeneral;
    this.notifyGroups = notifyGroups;
    this.notifyMessages = notifyMessages;
    this.notifyUsers = notifyUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchAnyThingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to derive layout params from, so the root's
    // layout_ attributes from the XML are not applied. The view stays detached until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSearchAnyThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout's root, which bind casts.
    // The parent, if given, only supplies layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.layout_filter_search_any_thing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSearchAnyThingBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing id is reported.
    int id;
    // The label lets any failed lookup jump straight to the error path with id still set to the
    // failing id. For example, if the five boxes, five filters, five lines, notifyDrive and
    // notifyGeneral are found but notifyGroups is not, seventeen lookups succeed, the eighteenth
    // fails, and the message names notifyGroups.
    missingId: {
      id = R.id.boxFilterDrive;
      RelativeLayout boxFilterDrive = rootView.findViewById(id);
      if (boxFilterDrive == null) {
        break missingId;
      }

      id = R.id.boxFilterGeneral;
      RelativeLayout boxFilterGeneral = rootView.findViewById(id);
      if (boxFilterGeneral == null) {
        break missingId;
      }

      id = R.id.boxFilterGroups;
      RelativeLayout boxFilterGroups = rootView.findViewById(id);
      if (boxFilterGroups == null) {
        break missingId;
      }

      id = R.id.boxFilterMessages;
      RelativeLayout boxFilterMessages = rootView.findViewById(id);
      if (boxFilterMessages == null) {
        break missingId;
      }

      id = R.id.boxFilterUsers;
      RelativeLayout boxFilterUsers = rootView.findViewById(id);
      if (boxFilterUsers == null) {
        break missingId;
      }

      // Each step assigns id before calling findViewById, so a later failure always reports its
      // own id rather than an earlier one.
      id = R.id.filterDrive;
      ImageView filterDrive = rootView.findViewById(id);
      if (filterDrive == null) {
        break missingId;
      }

      id = R.id.filterGeneral;
      ImageView filterGeneral = rootView.findViewById(id);
      if (filterGeneral == null) {
        break missingId;
      }

      id = R.id.filterGroups;
      ImageView filterGroups = rootView.findViewById(id);
      if (filterGroups == null) {
        break missingId;
      }

      id = R.id.filterMessages;
      ImageView filterMessages = rootView.findViewById(id);
      if (filterMessages == null) {
        break missingId;
      }

      id = R.id.filterUsers;
      ImageView filterUsers = rootView.findViewById(id);
      if (filterUsers == null) {
        break missingId;
      }

      id = R.id.lineFilterDrive;
      View lineFilterDrive = rootView.findViewById(id);
      if (lineFilterDrive == null) {
        break missingId;
      }

      id = R.id.lineFilterGeneral;
      View lineFilterGeneral = rootView.findViewById(id);
      if (lineFilterGeneral == null) {
        break missingId;
      }

      id = R.id.lineFilterGroups;
      View lineFilterGroups = rootView.findViewById(id);
      if (lineFilterGroups == null) {
        break missingId;
      }

      id = R.id.lineFilterMessages;
      View lineFilterMessages = rootView.findViewById(id);
      if (lineFilterMessages == null) {
        break missingId;
      }

      id = R.id.lineFilterUsers;
      View lineFilterUsers = rootView.findViewById(id);
      if (lineFilterUsers == null) {
        break missingId;
      }

      id = R.id.notifyDrive;
      ImageView notifyDrive = rootView.findViewById(id);
      if (notifyDrive == null) {
        break missingId;
      }

      id = R.id.notifyGeneral;
      ImageView notifyGeneral = rootView.findViewById(id);
      if (notifyGeneral == null) {
        break missingId;
      }

      id = R.id.notifyGroups;
      ImageView notifyGroups = rootView.findViewById(id);
      if (notifyGroups == null) {
        break missingId;
      }

      id = R.id.notifyMessages;
      ImageView notifyMessages = rootView.findViewById(id);
      if (notifyMessages == null) {
        break missingId;
      }

      id = R.id.notifyUsers;
      ImageView notifyUsers = rootView.findViewById(id);
      if (notifyUsers == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast requires the layout's top
      // element to be a LinearLayout.
      return new FilterSearchAnyThingBinding((LinearLayout) rootView, boxFilterDrive,
          boxFilterGeneral, boxFilterGroups, boxFilterMessages, boxFilterUsers, filterDrive,
          filterGeneral, filterGroups, filterMessages, filterUsers, lineFilterDrive,
          lineFilterGeneral, lineFilterGroups, lineFilterMessages, lineFilterUsers, notifyDrive,
          notifyGeneral, notifyGroups, notifyMessages, notifyUsers);
    }
    // Resolves the failing integer id to its full resource name, so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
