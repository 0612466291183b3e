/*
 * Binds a dialog header laid out in a LinearLayout, with a DialogTitle and an ImageButton for
 * emoji. Both inflate overloads end in bind, which finds alertTitle and then emojiButton, throws a
 * NullPointerException naming the first one missing, and otherwise wraps both with the root cast
 * to LinearLayout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.DialogTitle;

public final class TextEditionDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final ImageButton emojiButton;

  private TextEditionDialogHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull ImageButton emojiButton) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.emojiButton = emojiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditionDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header is created without parent-derived layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditionDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.text_edition_dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditionDialogHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If alertTitle is missing, emojiButton is never searched, so the error names alertTitle
    // alone.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.emojiButton;
      ImageButton emojiButton = rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      // The LinearLayout cast is unchecked, so a header root of another type fails here after both
      // lookups succeed.
      return new TextEditionDialogHeaderBinding((LinearLayout) rootView, alertTitle, emojiButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
