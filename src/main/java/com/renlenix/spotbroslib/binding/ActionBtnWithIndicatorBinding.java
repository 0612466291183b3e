/*
 * Wraps the action button layout's views in typed fields. `bind` looks up an image button and an
 * indicator image under a root view. `inflate` adds the layout's views directly into a given
 * parent and then binds that parent. Lookup stops at the first id not found and throws with that
 * id's resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class ActionBtnWithIndicatorBinding implements ViewBinding {
  /**
   * Whatever view was handed to `bind`. After `inflate` this is the parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ImageView indicator;

  private ActionBtnWithIndicatorBinding(@NonNull View rootView, @NonNull ImageButton icon,
      @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before anything is inflated. The layout goes straight into
    // this parent, and the parent becomes the binding's root, so there is no way to proceed
    // without it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.action_btn_with_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionBtnWithIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // `findViewById` searches the root and all its descendants. The two ids are checked in order,
    // and the first one missing ends the block.
    missingId: {
      id = R.id.icon;
      ImageButton icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      return new ActionBtnWithIndicatorBinding(rootView, icon, indicator);
    }
    // If icon is found but indicator is not, `id` still holds `R.id.indicator` here, so the
    // message names indicator rather than icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
