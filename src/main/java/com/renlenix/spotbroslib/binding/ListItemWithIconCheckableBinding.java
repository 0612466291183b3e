/*
 * Binds a checkable list row made of a CheckBox and a ListItemWithIconView. It has no inflate
 * method that returns a fresh root. inflateInto adds the layout's views directly into a supplied
 * parent and then binds against that parent, so getRoot returns the parent itself.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ListItemWithIconView;

import java.util.Objects;

public final class ListItemWithIconCheckableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ListItemWithIconView item;

  private ListItemWithIconCheckableBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull ListItemWithIconView item) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookups search the whole subtree under rootView, checkBox first and then item. The first
   * one not found stops the lookups and leaves id set to it for the error message.
   */
  @NonNull
  public static ListItemWithIconCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item;
      ListItemWithIconView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      return new ListItemWithIconCheckableBinding(rootView, checkBox, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The explicit null check makes a null parent fail with a message naming parent before any
   * inflation happens. inflate then attaches the layout's views to parent, and bind searches the
   * whole parent for the two ids, so the binding's root is parent rather than the inflated layout.
   */
  @NonNull
  public static ListItemWithIconCheckableBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.list_item_with_icon_checkable, parent);
    return bind(parent);
  }
}
