/*
 * Binds a layout whose root is itself the list, so no child lookup or missing-id handling is
 * involved. Both fields refer to the same ListView.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SelectDialogHoloBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView selectDialogListview;

  private SelectDialogHoloBinding(@NonNull ListView rootView,
      @NonNull ListView selectDialogListview) {
    this.rootView = rootView;
    this.selectDialogListview = selectDialogListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogHoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogHoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and the addView below attaches the list,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_dialog_holo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogHoloBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" when given null, instead of failing on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list field is the root itself, cast once; a root that is not a ListView throws
    // ClassCastException.
    ListView listView = (ListView) rootView;

    return new SelectDialogHoloBinding((ListView) rootView, listView);
  }
}
