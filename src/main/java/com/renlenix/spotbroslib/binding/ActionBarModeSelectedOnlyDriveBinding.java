/*
 * Wraps the inflated action_bar_mode_selected_only_drive layout in an object holding typed, final
 * references to its views, resolved once by ID. Both inflate overloads end in bind, which looks up
 * each required child in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. On success getRoot returns the top RelativeLayout, which is also the object stored
 * as actionSelectedItemCollectionDrive.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ActionBarModeSelectedOnlyDriveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionFinish;

  @NonNull
  public final RelativeLayout actionSelectedItemCollectionDrive;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView itemsClose;

  @NonNull
  public final TextView itemsCounter;

  private ActionBarModeSelectedOnlyDriveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionFinish,
      @NonNull RelativeLayout actionSelectedItemCollectionDrive, @NonNull ImageView exit,
      @NonNull ImageView itemsClose, @NonNull TextView itemsCounter) {
    this.rootView = rootView;
    this.actionFinish = actionFinish;
    this.actionSelectedItemCollectionDrive = actionSelectedItemCollectionDrive;
    this.exit = exit;
    this.itemsClose = itemsClose;
    this.itemsCounter = itemsCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarModeSelectedOnlyDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarModeSelectedOnlyDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the new layout rather than the parent, which bind
    // needs; a non-null parent still supplies layout params. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.action_bar_mode_selected_only_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarModeSelectedOnlyDriveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the lookups a single failure exit: each break leaves id holding the
    // ID that was just tried and not found.
    missingId: {
      id = R.id.actionFinish;
      ImageView actionFinish = rootView.findViewById(id);
      if (actionFinish == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. A root that is not a RelativeLayout throws
      // ClassCastException at this point, before exit, items_close or items_counter are checked.
      RelativeLayout actionSelectedItemCollectionDrive = RelativeLayout.class.cast(rootView);
      id = R.id.exit;
      ImageView exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.items_close;
      ImageView itemsClose = rootView.findViewById(id);
      if (itemsClose == null) {
        break missingId;
      }

      id = R.id.items_counter;
      TextView itemsCounter = rootView.findViewById(id);
      if (itemsCounter == null) {
        break missingId;
      }

      return new ActionBarModeSelectedOnlyDriveBinding((RelativeLayout) rootView, actionFinish,
          actionSelectedItemCollectionDrive, exit, itemsClose, itemsCounter);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
