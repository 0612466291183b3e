/*
 * Binds the view_marker_tracker layout to typed fields, where one field, boxMarker, is the root
 * RelativeLayout itself rather than a child. inflate builds the tree and calls bind. bind looks up
 * four children by id, reuses rootView for boxMarker, and throws naming the first id that is
 * missing. profileImageMarker is typed as HexagonImageView from com.renlenix.views.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.HexagonImageView;

public final class ViewMarkerTrackerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  /**
   * The same object as root, because bind passes the root view for both. A change made through
   * either reference affects one view.
   */
  @NonNull
  public final RelativeLayout boxMarker;

  @NonNull
  public final AppCompatImageView helperHexagon;

  @NonNull
  public final HexagonImageView profileImageMarker;

  @NonNull
  public final AppCompatTextView tagMarker;

  private ViewMarkerTrackerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout boxMarker,
      @NonNull AppCompatImageView helperHexagon, @NonNull HexagonImageView profileImageMarker,
      @NonNull AppCompatTextView tagMarker) {
    this.root = rootView;
    this.boxIconMarker = boxIconMarker;
    this.boxMarker = boxMarker;
    this.helperHexagon = helperHexagon;
    this.profileImageMarker = profileImageMarker;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMarkerTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_marker_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerTrackerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = rootView.findViewById(id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // Taken from rootView itself instead of through findViewById, so this step has no null check
      // and leaves id unchanged. The cast throws ClassCastException if the root is not a
      // RelativeLayout, and it does so before the later lookups run.
      RelativeLayout boxMarker = (RelativeLayout) rootView;

      id = R.id.helperHexagon;
      AppCompatImageView helperHexagon = rootView.findViewById(id);
      if (helperHexagon == null) {
        break missingId;
      }

      id = R.id.profileImageMarker;
      // The result of findViewById is assigned to HexagonImageView. A view with this id but of
      // another type therefore fails with ClassCastException, not with the missing-view message.
      HexagonImageView profileImageMarker = rootView.findViewById(id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = rootView.findViewById(id);
      if (tagMarker == null) {
        break missingId;
      }

      return new ViewMarkerTrackerBinding((RelativeLayout) rootView, boxIconMarker, boxMarker,
          helperHexagon, profileImageMarker, tagMarker);
    }
    // id names the first failing lookup among the four checked ids. boxMarker is never looked up,
    // so it can never be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
