/*
 * Gives typed access to the children of a text input row inside a LinearLayout root: a left icon,
 * a separator, a character counter text, a help text and the edit field. inflate builds the row
 * and passes its root to bind. bind looks up each child by id in turn and returns a populated
 * instance, or throws if any one is absent. Fields are final and set once, so a binding always
 * refers to the views it was bound to.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class GenericEditTextBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView iconLeftText;

  @androidx.annotation.NonNull
  public final View separatorLine;

  @androidx.annotation.NonNull
  public final TextView textContCharacter;

  @androidx.annotation.NonNull
  public final TextView textDescriptionHelp;

  @androidx.annotation.NonNull
  public final EditText textEditGeneric;

  private GenericEditTextBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView iconLeftText, @androidx.annotation.NonNull View separatorLine,
      @androidx.annotation.NonNull TextView textContCharacter,
      @androidx.annotation.NonNull TextView textDescriptionHelp,
      @androidx.annotation.NonNull EditText textEditGeneric) {
    this.rootView = rootView;
    this.iconLeftText = iconLeftText;
    this.separatorLine = separatorLine;
    this.textContCharacter = textContCharacter;
    this.textDescriptionHelp = textDescriptionHelp;
    this.textEditGeneric = textEditGeneric;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static GenericEditTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static GenericEditTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it shape the layout params while keeping the
    // inflated row as the result. The row is added by hand afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_generic_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static GenericEditTextBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // There are five lookups in a row. If the icon and separator are found but textContCharacter
    // is missing, id still equals R.id.textContCharacter at the break, and the thrown message
    // carries that resource name.
    missingId: {
      id = R.id.iconLeftText;
      ImageView iconLeftText = rootView.findViewById(id);
      if (iconLeftText == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout for this cast to succeed. The lookups above searched the
      // whole subtree under the root, not just its direct children.
      return new GenericEditTextBinding((LinearLayout) rootView, iconLeftText, separatorLine,
          textContCharacter, textDescriptionHelp, textEditGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
