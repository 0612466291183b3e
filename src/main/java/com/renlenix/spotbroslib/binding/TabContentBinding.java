/*
 * Binds the tab_content_view layout: a LinearLayout root with two ImageViews, a RelativeLayout, a
 * plain View and two TextViews, all located by id. The inflate overloads build the tree and defer
 * to bind. bind looks up the six children in field order and either returns a fully populated
 * binding or throws NullPointerException naming the first id not found.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class TabContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ImageView secondaryIcon;

  /**
   * Held as a plain View, so any widget with the tabSelectionLine id satisfies the lookup.
   */
  @NonNull
  public final View tabSelectionLine;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textIcon;

  private TabContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout iconLayout, @NonNull ImageView secondaryIcon,
      @NonNull View tabSelectionLine, @NonNull TextView text, @NonNull TextView textIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.secondaryIcon = secondaryIcon;
    this.tabSelectionLine = tabSelectionLine;
    this.text = text;
    this.textIcon = textIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is passed; the addView below attaches
    // instead and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findViewById searches the root and all its descendants, so each child may be nested at any
    // depth below the root.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      RelativeLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView secondaryIcon = rootView.findViewById(id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.tabSelectionLine;
      View tabSelectionLine = rootView.findViewById(id);
      if (tabSelectionLine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textIcon;
      TextView textIcon = rootView.findViewById(id);
      if (textIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, only after all six
      // lookups have succeeded.
      return new TabContentBinding((LinearLayout) rootView, icon, iconLayout, secondaryIcon,
          tabSelectionLine, text, textIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
