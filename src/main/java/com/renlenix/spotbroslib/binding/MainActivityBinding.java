/*
 * Wraps the inflated main_activity layout and exposes its three required child views as typed
 * fields. Both inflate overloads lead into bind, which looks each view up by ID under the root.
 * The binding is built only if all of them are present; otherwise bind throws, naming the first
 * missing ID. The root itself must be a FrameLayout, because bind casts it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFragmentsContent;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View searchPlaceHolderView;

  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFragmentsContent, @NonNull PlayerView playerView,
      @NonNull View searchPlaceHolderView) {
    this.rootView = rootView;
    this.mainFragmentsContent = mainFragmentsContent;
    this.playerView = playerView;
    this.searchPlaceHolderView = searchPlaceHolderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand keeps the return value as the inflated root
    // rather than the parent, while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    // Each ID is assigned before its lookup, so id always has a value on every break. Checks run
    // in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.mainFragmentsContent;
      FrameLayout mainFragmentsContent = rootView.findViewById(id);
      if (mainFragmentsContent == null) {
        break missingId;
      }

      // The layout ID player_view is stored in the playerView field.
      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.searchPlaceHolderView;
      View searchPlaceHolderView = rootView.findViewById(id);
      if (searchPlaceHolderView == null) {
        break missingId;
      }

      return new MainActivityBinding((FrameLayout) rootView, mainFragmentsContent, playerView,
          searchPlaceHolderView);
    }
    // Example: if only searchPlaceHolderView is absent, id holds R.id.searchPlaceHolderView and
    // the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
