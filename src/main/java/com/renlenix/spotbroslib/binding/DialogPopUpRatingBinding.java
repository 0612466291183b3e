/*
 * Binds the dialog_pop_up_rating layout, whose root is a LinearLayout, to final fields for its two
 * TextView buttons, an icon, a title and an inner LinearLayout. inflate produces the root and
 * delegates to bind. bind finds the five children by id in order and throws on the first one that
 * is absent, so a returned binding always has every field set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DialogPopUpRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialog;

  @NonNull
  public final TextView btnOkDialog;

  @NonNull
  public final ImageView iconDialog;

  /**
   * An inner LinearLayout found by id, held apart from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutResponseYes;

  @NonNull
  public final TextView titleDialog;

  private DialogPopUpRatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialog, @NonNull TextView btnOkDialog,
      @NonNull ImageView iconDialog, @NonNull LinearLayout layoutResponseYes,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnOkDialog = btnOkDialog;
    this.iconDialog = iconDialog;
    this.layoutResponseYes = layoutResponseYes;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopUpRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopUpRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_pop_up_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopUpRatingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup jumps past the return to the throw; falling through the whole block is
    // impossible, because it ends in a return.
    missingId: {
      id = R.id.btn_cancel_dialog;
      TextView btnCancelDialog = rootView.findViewById(id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog;
      TextView btnOkDialog = rootView.findViewById(id);
      if (btnOkDialog == null) {
        break missingId;
      }

      id = R.id.icon_dialog;
      ImageView iconDialog = rootView.findViewById(id);
      if (iconDialog == null) {
        break missingId;
      }

      id = R.id.layoutResponseYes;
      // findViewById's result is cast implicitly to LinearLayout, so a view of another type under
      // this id throws ClassCastException instead of reaching the null check.
      LinearLayout layoutResponseYes = rootView.findViewById(id);
      if (layoutResponseYes == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = rootView.findViewById(id);
      if (titleDialog == null) {
        break missingId;
      }

      // Field order follows the constructor's parameter order, not the lookup order.
      return new DialogPopUpRatingBinding((LinearLayout) rootView, btnCancelDialog, btnOkDialog,
          iconDialog, layoutResponseYes, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If, say, only icon_dialog is missing, both buttons were already found but the message names
    // icon_dialog, and the last two lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
