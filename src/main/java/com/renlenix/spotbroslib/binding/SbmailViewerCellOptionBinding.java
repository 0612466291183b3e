/*
 * Binds an option cell whose layout is inflated straight into a caller's container, so the
 * container itself serves as the root. inflate adds the layout's views to parent and then binds
 * parent, checking for the image and the two text views.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SbmailViewerCellOptionBinding implements ViewBinding {

  /**
   * This is the parent passed to inflate, or whatever view was given to bind, not a view from the
   * layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textLeft;

  private SbmailViewerCellOptionBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView text, @NonNull TextView textLeft) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.textLeft = textLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the required parent with a named exception instead of letting it fail later inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, since parent is non-null here. The view it
    // returns is parent itself and is not used.
    inflater.inflate(R.layout.sbmail_viewer_cell_option, parent);
    return bind(parent);
  }

  @NonNull
  public static SbmailViewerCellOptionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = rootView.findViewById(id);
      if (textLeft == null) {
        break missingId;
      }

      // There is no root cast here, so any View type works as the root.
      return new SbmailViewerCellOptionBinding(rootView, image, text, textLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
