/*
 * Inflates a layout containing a KeyboardView straight into a caller-supplied parent and binds
 * against that parent. The parent therefore becomes the root, unlike a binding that keeps its own
 * root view. Only the single inflate method attaches, and bind finds the keyboard by id and builds
 * the holder.
 */
package com.renlenix.spotbroslib.binding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

/**
 * A view binding for the view layout resource {@code
 * R.layout.verification_pin_keyboard_view}.
 */
public final class VerificationPinKeyboardViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. When created through inflate, this is the parent, not a
   * view from the inflated layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KeyboardView keyboardView;

  private VerificationPinKeyboardViewBinding(@NonNull View rootView,
      @NonNull KeyboardView keyboardView) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent: a null parent fails at requireNonNull with the message "parent", before
   * anything is inflated. Since the root passed in is non-null, the two-argument inflate attaches
   * the layout to parent. bind then runs on the parent, so its subtree is searched for the
   * keyboard.
   */
  @NonNull
  public static VerificationPinKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.verification_pin_keyboard_view, parent);
    return VerificationPinKeyboardViewBinding.bind(parent);
  }

  @NonNull
  public static VerificationPinKeyboardViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // bind does no cast, so any view type can be the root. A missing keyboard still breaks out
    // with its id.
    missingId: {
      id = R.id.keyboard_view;
      KeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      return new VerificationPinKeyboardViewBinding(rootView, keyboardView);
    }
    // Runs only after a break, and names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
