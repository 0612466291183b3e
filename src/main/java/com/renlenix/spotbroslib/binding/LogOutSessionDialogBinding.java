/*
 * Binds the log-out session dialog layout, a LinearLayout holding four text views, to typed
 * fields. inflate builds the tree from R.layout.dialog_log_out_session and passes its root to
 * bind. bind checks the four ids in order and returns a holder only when all are present. If one
 * is missing it throws a NullPointerException naming the first missing resource.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class LogOutSessionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two session actions are typed as TextView, so only TextView members are available through
   * these fields.
   */
  @NonNull
  public final TextView btnCancelSession;

  @NonNull
  public final TextView btnContinueSession;

  @NonNull
  public final TextView msgInfoErrorPassword;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind once all four views have been found.
   */
  private LogOutSessionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSession, @NonNull TextView btnContinueSession,
      @NonNull TextView msgInfoErrorPassword, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnCancelSession = btnCancelSession;
    this.btnContinueSession = btnContinueSession;
    this.msgInfoErrorPassword = msgInfoErrorPassword;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOutSessionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOutSessionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the returned view is the layout's own root.
    // Adding it is a separate step below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_log_out_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOutSessionDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's resource.
    int id;
    missingId: {
      // Checked in order. If btnCancelSession and btnContinueSession exist but
      // msgInfoErrorPassword does not, the message names msgInfoErrorPassword and title_text is
      // never searched.
      id = R.id.btnCancelSession;
      TextView btnCancelSession = rootView.findViewById(id);
      if (btnCancelSession == null) {
        break missingId;
      }

      id = R.id.btnContinueSession;
      TextView btnContinueSession = rootView.findViewById(id);
      if (btnContinueSession == null) {
        break missingId;
      }

      id = R.id.msgInfoErrorPassword;
      TextView msgInfoErrorPassword = rootView.findViewById(id);
      if (msgInfoErrorPassword == null) {
        break missingId;
      }

      // The layout id title_text feeds the field titleText.
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LogOutSessionDialogBinding((LinearLayout) rootView, btnCancelSession,
          btnContinueSession, msgInfoErrorPassword, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
