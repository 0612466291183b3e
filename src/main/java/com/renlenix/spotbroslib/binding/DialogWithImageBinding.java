/*
 * Wraps the dialog_with_image layout, a LinearLayout root holding one ImageView and one TextView,
 * so callers reach both without their own lookups. inflate passes the new tree to bind, which
 * fails with a NullPointerException naming the first id it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DialogWithImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.imgImageView.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private DialogWithImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here. Attaching happens below through addView when
    // asked, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithImageBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    missingId: {
      id = R.id.imgImageView;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new DialogWithImageBinding((LinearLayout) rootView, image, message);
    }
    // getResourceName turns the int kept in id back into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
