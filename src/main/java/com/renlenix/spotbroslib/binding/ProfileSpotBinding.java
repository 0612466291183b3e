/*
 * Binds a layout that is inflated straight into a caller's parent group. The binding's root is
 * therefore that parent rather than a view of its own, and its one child, imgUserImage, is found
 * anywhere under it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class ProfileSpotBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final View rootView;

  @androidx.annotation.NonNull
  public final ImageView imgUserImage;

  private ProfileSpotBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull ImageView imgUserImage) {
    this.rootView = rootView;
    this.imgUserImage = imgUserImage;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ProfileSpotBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, which is why only parent is left to
    // bind. Inflating twice into the same parent adds a second copy, and bind then returns
    // whichever imgUserImage findViewById meets first.
    inflater.inflate(R.layout.profile_spot, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static ProfileSpotBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.imgUserImage;
      ImageView imgUserImage = rootView.findViewById(id);
      if (imgUserImage == null) {
        break missingId;
      }

      return new ProfileSpotBinding(rootView, imgUserImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
