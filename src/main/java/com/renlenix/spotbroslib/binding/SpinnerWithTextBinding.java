/*
 * Binds a layout whose content is inflated directly into a caller's parent: inflate adds the
 * content to parent, then binds against parent itself, so the binding's root is the parent view,
 * not a separate inflated root. bind needs only the spinnerText view somewhere under the given
 * root.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class SpinnerWithTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView spinnerText;

  private SpinnerWithTextBinding(@NonNull View rootView, @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated content to parent. That is why bind searches
    // parent and getRoot() returns parent.
    inflater.inflate(R.layout.spinner_with_text, parent);
    return bind(parent);
  }

  @NonNull
  public static SpinnerWithTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinnerText;
      TextView spinnerText = rootView.findViewById(id);
      if (spinnerText == null) {
        break missingId;
      }

      return new SpinnerWithTextBinding(rootView, spinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
