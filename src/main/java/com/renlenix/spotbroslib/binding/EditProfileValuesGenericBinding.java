/*
 * Binds the activity_edit_profile_values_generic layout: a LinearLayout root holding a separator
 * View, two TextViews and an EditText, each found by id. Both inflate overloads produce the tree
 * and pass it to bind. bind returns a binding only after all four children are found, and
 * otherwise throws NullPointerException carrying the resource name of the first id that failed.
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

public final class EditProfileValuesGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind only requires that some view carries separator_line, not any
   * particular widget class.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView textContCharacter;

  @NonNull
  public final TextView textDescriptionHelp;

  @NonNull
  public final EditText textEditGeneric;

  private EditProfileValuesGenericBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorLine, @NonNull TextView textContCharacter,
      @NonNull TextView textDescriptionHelp, @NonNull EditText textEditGeneric) {
    this.rootView = rootView;
    this.separatorLine = separatorLine;
    this.textContCharacter = textContCharacter;
    this.textDescriptionHelp = textDescriptionHelp;
    this.textEditGeneric = textEditGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileValuesGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileValuesGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is attached by the addView that
    // follows, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile_values_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileValuesGenericBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups run in field order. For example, if textContCharacter and textEditGeneric are
    // both absent, the exception names textContCharacter.
    missingId: {
      id = R.id.separator_line;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.textContCharacter;
      TextView textContCharacter = rootView.findViewById(id);
      if (textContCharacter == null) {
        break missingId;
      }

      id = R.id.textDescriptionHelp;
      TextView textDescriptionHelp = rootView.findViewById(id);
      if (textDescriptionHelp == null) {
        break missingId;
      }

      id = R.id.textEditGeneric;
      EditText textEditGeneric = rootView.findViewById(id);
      if (textEditGeneric == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new EditProfileValuesGenericBinding((LinearLayout) rootView, separatorLine,
          textContCharacter, textDescriptionHelp, textEditGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
