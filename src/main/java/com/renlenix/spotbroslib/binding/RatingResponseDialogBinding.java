/*
 * Binds the rating response dialog layout, rooted in a LinearLayout, to eight non-null fields: six
 * TextViews, one ImageView and one nested LinearLayout. Both inflate overloads inflate the layout
 * detached and attach it only when asked. They then pass the root to bind. bind looks up each id
 * in turn and throws a NullPointerException naming the first one it cannot find, so a built
 * instance always has all eight views.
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

public final class RatingResponseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialog;

  @NonNull
  public final TextView btnNeverDialog;

  @NonNull
  public final TextView btnOkDialog;

  @NonNull
  public final TextView btnSuggestionDialog;

  @NonNull
  public final ImageView iconDialog;

  @NonNull
  public final LinearLayout layoutResponseYes;

  @NonNull
  public final TextView msgDialog;

  @NonNull
  public final TextView titleDialog;

  /**
   * Six of the parameters are TextViews. Arguments in bind must follow this exact order, because
   * swapped TextViews would compile and wire each field to the wrong widget.
   */
  private RatingResponseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialog, @NonNull TextView btnNeverDialog,
      @NonNull TextView btnOkDialog, @NonNull TextView btnSuggestionDialog,
      @NonNull ImageView iconDialog, @NonNull LinearLayout layoutResponseYes,
      @NonNull TextView msgDialog, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnNeverDialog = btnNeverDialog;
    this.btnOkDialog = btnOkDialog;
    this.btnSuggestionDialog = btnSuggestionDialog;
    this.iconDialog = iconDialog;
    this.layoutResponseYes = layoutResponseYes;
    this.msgDialog = msgDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingResponseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root, which the caller must add to a container
    // or hand to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingResponseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only, since attachment happens below through
    // addView.
    View root = inflater.inflate(R.layout.dialog_rating_response_no_yes, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingResponseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel_dialog;
      TextView btnCancelDialog = rootView.findViewById(id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_never_dialog;
      TextView btnNeverDialog = rootView.findViewById(id);
      if (btnNeverDialog == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog;
      TextView btnOkDialog = rootView.findViewById(id);
      if (btnOkDialog == null) {
        break missingId;
      }

      // The resource id is spelled with an upper-case S while the field uses camel case. Renaming
      // the id in the layout needs the same change here.
      id = R.id.btn_Suggestion_dialog;
      TextView btnSuggestionDialog = rootView.findViewById(id);
      if (btnSuggestionDialog == null) {
        break missingId;
      }

      id = R.id.icon_dialog;
      ImageView iconDialog = rootView.findViewById(id);
      if (iconDialog == null) {
        break missingId;
      }

      // A nested LinearLayout rather than a text view, so callers can show or hide the whole group
      // at once.
      id = R.id.layoutResponseYes;
      LinearLayout layoutResponseYes = rootView.findViewById(id);
      if (layoutResponseYes == null) {
        break missingId;
      }

      id = R.id.msg_dialog;
      TextView msgDialog = rootView.findViewById(id);
      if (msgDialog == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = rootView.findViewById(id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws ClassCastException if the layout's top element
      // is another type.
      return new RatingResponseDialogBinding((LinearLayout) rootView, btnCancelDialog,
          btnNeverDialog, btnOkDialog, btnSuggestionDialog, iconDialog, layoutResponseYes, msgDialog,
          titleDialog);
    }
    // Reports the first missing id by name, even if later views in the list are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
