/*
 * Holds typed references to the views of the biometric_activity layout, whose root RelativeLayout
 * also serves as the imboxUnlock view. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id and throws, naming the resource of the first id it could not
 * find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class BiometricActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imboxBlock;

  @NonNull
  public final TextView imboxBlockDescription;

  @NonNull
  public final RelativeLayout imboxUnlock;

  private BiometricActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView imboxBlock,
      @NonNull TextView imboxBlockDescription, @NonNull RelativeLayout imboxUnlock) {
    this.rootView = rootView;
    this.imboxBlock = imboxBlock;
    this.imboxBlockDescription = imboxBlockDescription;
    this.imboxUnlock = imboxUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching. The view is added only when attachToParent is true, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.biometric_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imboxBlock;
      TextView imboxBlock = rootView.findViewById(id);
      if (imboxBlock == null) {
        break missingId;
      }

      id = R.id.imboxBlockDescription;
      TextView imboxBlockDescription = rootView.findViewById(id);
      if (imboxBlockDescription == null) {
        break missingId;
      }

      // No lookup happens here: imboxUnlock is the root itself, so rootView must be a
      // RelativeLayout or the cast throws ClassCastException.
      RelativeLayout imboxUnlock = (RelativeLayout) rootView;

      return new BiometricActivityBinding((RelativeLayout) rootView, imboxBlock,
          imboxBlockDescription, imboxUnlock);
    }
    // id still holds the last id tried, which is the one not found. For example, if imboxBlock is
    // found but imboxBlockDescription is not, the message names imboxBlockDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
