/*
 * Binds the help screen layout, a ScrollView holding one ImageView found by R.id.image and exposed
 * as imageView. inflate creates the tree and hands it to bind. bind looks the image up and throws
 * a NullPointerException with its resource name when it is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class HelpScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The image parameter is stored as imageView. The name matters only here, since bind looks the
   * view up by R.id.image.
   */
  private HelpScreenBinding(@NonNull ScrollView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.imageView = image;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helpscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when the image was found. The root must be a ScrollView or the cast throws.
      return new HelpScreenBinding((ScrollView) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
