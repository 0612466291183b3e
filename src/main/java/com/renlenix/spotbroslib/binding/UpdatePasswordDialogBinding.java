/*
 * Binds dialog_update_password, a LinearLayout holding two TextViews used as cancel and finish
 * controls, two EditTexts for a password and its confirmation, an error-message TextView and a
 * txtDialog TextView. inflate produces the tree, and bind validates the six ids in field order.
 * Only after that does the private constructor fill the public fields, so a returned instance
 * never has a missing child.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class UpdatePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding attaches no listeners; any click handling on this view and on btnFinish is set by
   * the code that uses the binding.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPasswordConfirm;

  @NonNull
  public final TextView msgInfoErrorPassword;

  @NonNull
  public final TextView txtDialog;

  /**
   * Four parameters are TextViews and two are EditTexts, so swapping two of the same type would
   * compile while binding the wrong view. The order must match the call in bind.
   */
  private UpdatePasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnFinish, @NonNull EditText editTextPassword,
      @NonNull EditText editTextPasswordConfirm, @NonNull TextView msgInfoErrorPassword,
      @NonNull TextView txtDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFinish = btnFinish;
    this.editTextPassword = editTextPassword;
    this.editTextPasswordConfirm = editTextPasswordConfirm;
    this.msgInfoErrorPassword = msgInfoErrorPassword;
    this.txtDialog = txtDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied; this overload suits a dialog
    // whose window supplies the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root, which it casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePasswordDialogBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      TextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // Both password fields are looked up by separate ids, so a layout that reuses one id for
      // both would make the two fields return the same view.
      id = R.id.editTextPassword;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextPasswordConfirm;
      EditText editTextPasswordConfirm = rootView.findViewById(id);
      if (editTextPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.msgInfoErrorPassword;
      TextView msgInfoErrorPassword = rootView.findViewById(id);
      if (msgInfoErrorPassword == null) {
        break missingId;
      }

      id = R.id.txtDialog;
      TextView txtDialog = rootView.findViewById(id);
      if (txtDialog == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the dialog layout's top
      // element to be a LinearLayout.
      return new UpdatePasswordDialogBinding((LinearLayout) rootView, btnCancel, btnFinish,
          editTextPassword, editTextPasswordConfirm, msgInfoErrorPassword, txtDialog);
    }
    // Only reached through a break, with id holding the first absent view's id; for example, a
    // missing msgInfoErrorPassword yields its name, and txtDialog is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
