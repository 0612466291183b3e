/*
 * Holds typed references to the activity_update_your_phone layout: the root ConstraintLayout, also
 * exposed as container, and one FrameLayout found by id. inflate builds the tree and passes it to
 * bind. bind casts the root, looks up the frame, and builds the instance or throws naming the
 * missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class UpdateYourPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public alias for the root, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The only child that bind has to find; a missing one makes bind throw.
   */
  @NonNull
  public final FrameLayout fragmentGenericoVerificationPhone;

  private UpdateYourPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull FrameLayout fragmentGenericoVerificationPhone) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentGenericoVerificationPhone = fragmentGenericoVerificationPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateYourPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateYourPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false supplies layout params; attaching happens only on a
    // true flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_your_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateYourPhoneBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_generico_verification_phone;
      FrameLayout fragmentGenericoVerificationPhone = rootView.findViewById(id);
      if (fragmentGenericoVerificationPhone == null) {
        break missingId;
      }

      return new UpdateYourPhoneBinding((ConstraintLayout) rootView, container,
          fragmentGenericoVerificationPhone);
    }
    // Only one id is checked, so the message can only ever name
    // fragment_generico_verification_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
