/*
 * Binds the list preference dialog layout: a LinearLayout root with a separator view, a message
 * TextView and a ListView, all of them required. bind looks them up in that order and stops at the
 * first one that is missing. The inflate overloads create the layout, add it to a parent if asked,
 * and then call bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ListPreferenceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View listMessageSeparator;

  @NonNull
  public final TextView listMessageTextView;

  @NonNull
  public final ListView listView;

  private ListPreferenceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View listMessageSeparator, @NonNull TextView listMessageTextView,
      @NonNull ListView listView) {
    this.root = rootView;
    this.listMessageSeparator = listMessageSeparator;
    this.listMessageTextView = listMessageTextView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListPreferenceDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run separator, then message text, then list, and id is reassigned before each
    // one. If the separator and text are found but the list is not, the thrown message names
    // listView.
    missingId: {
      id = R.id.listMessageSeparator;
      // The separator is held as a plain View, so any view type in the layout satisfies it. The
      // text view and list must match their declared types, or the assignment throws
      // ClassCastException.
      View listMessageSeparator = rootView.findViewById(id);
      if (listMessageSeparator == null) {
        break missingId;
      }

      id = R.id.listMessageTextView;
      TextView listMessageTextView = rootView.findViewById(id);
      if (listMessageTextView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new ListPreferenceDialogBinding((LinearLayout) rootView, listMessageSeparator,
          listMessageTextView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListPreferenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPreferenceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_preference_dialog, parent, false);
    // A non-null parent is required when attachToParent is true. The root is added as the parent's
    // last child, using the params built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
