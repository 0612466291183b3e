/*
 * Wraps the spot info page layout and exposes its name and description text views. Callers get an
 * instance from inflate or bind. bind looks up both views by id, description first and name
 * second, and throws a NullPointerException naming the first one it does not find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SpotInfoPageBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView descriptionTextView;

  @androidx.annotation.NonNull
  public final TextView nameTextView;

  /**
   * Only bind calls this, with both views already checked non-null.
   */
  private SpotInfoPageBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView descriptionTextView,
      @androidx.annotation.NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SpotInfoPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SpotInfoPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is spot_info_page_1, so the ids looked up in bind must exist in that
    // layout.
    View root = inflater.inflate(R.layout.spot_info_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SpotInfoPageBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaving the block early reports the id of the first view that is missing.
    int id;
    // If both text views are missing, id still holds descriptionTextView's id at the break, so
    // only that one is reported.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a LinearLayout, or it throws
      // ClassCastException.
      return new SpotInfoPageBinding((LinearLayout) rootView, descriptionTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
