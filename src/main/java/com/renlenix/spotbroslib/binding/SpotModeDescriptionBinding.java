/*
 * Binds the spot_mode_description layout, rooted at a RelativeLayout, to two TextView fields and
 * one ImageView field. inflate builds the tree and hands it to bind. bind finds the three children
 * by id in a fixed order and throws, naming the first one that is missing.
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

public final class SpotModeDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound from R.id.ModeDescription, whose id starts with an upper-case M. It is a separate
   * TextView from spotModeDescription, so the two fields must not be swapped.
   */
  @NonNull
  public final TextView modeDescription;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final TextView spotModeDescription;

  private SpotModeDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView modeDescription, @NonNull ImageView iconInfo,
      @NonNull TextView spotModeDescription) {
    this.root = rootView;
    this.modeDescription = modeDescription;
    this.iconInfo = iconInfo;
    this.spotModeDescription = spotModeDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpotModeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation. When attachToParent is true, the root is
   * added to the parent with addView before bind runs.
   */
  @NonNull
  public static SpotModeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spot_mode_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotModeDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.ModeDescription;
      TextView modeDescription = rootView.findViewById(id);
      if (modeDescription == null) {
        break missingId;
      }

      id = R.id.icon_info;
      ImageView iconInfo = rootView.findViewById(id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.spotModeDescription;
      TextView spotModeDescription = rootView.findViewById(id);
      if (spotModeDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all three children were found.
      return new SpotModeDescriptionBinding((RelativeLayout) rootView, modeDescription, iconInfo,
          spotModeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
