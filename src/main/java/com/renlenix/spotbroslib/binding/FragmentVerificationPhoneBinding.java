/*
 * Binds the fragment_verification_phone layout, whose root is a FrameLayout, to a
 * CountryCodePicker, a number EditText, an inner FrameLayout, a TextView, a Button and three plain
 * Views. inflate produces the root and delegates to bind. bind looks up the eight children by id
 * in order and throws, naming the first absent one, so a returned binding always has all fields
 * set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.renlenix.spotbroslib.R;

public final class FragmentVerificationPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText editTextCarrierNumber;

  /**
   * Found by id; findViewById also matches the root itself, so this is the same object as rootView
   * if the root carries this id.
   */
  @NonNull
  public final FrameLayout idFrameUpdatePhone;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button nextBtn;

  /**
   * Typed as plain View, so any widget class under these ids is accepted.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private FragmentVerificationPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull CountryCodePicker ccp, @NonNull EditText editTextCarrierNumber,
      @NonNull FrameLayout idFrameUpdatePhone, @NonNull TextView instructions,
      @NonNull Button nextBtn, @NonNull View view, @NonNull View view3,
      @NonNull View view4) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.editTextCarrierNumber = editTextCarrierNumber;
    this.idFrameUpdatePhone = idFrameUpdatePhone;
    this.instructions = instructions;
    this.nextBtn = nextBtn;
    this.view = view;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a parent is used only for layout params and is joined by addView
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verification_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null result breaks out to the throw with id naming that lookup; all eight must succeed
    // to reach the return.
    missingId: {
      id = R.id.ccp;
      // The generic findViewById casts to CountryCodePicker, so a different view class under this
      // id throws ClassCastException, not the missing-view exception.
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.editText_carrierNumber;
      EditText editTextCarrierNumber = rootView.findViewById(id);
      if (editTextCarrierNumber == null) {
        break missingId;
      }

      id = R.id.idFrameUpdatePhone;
      FrameLayout idFrameUpdatePhone = rootView.findViewById(id);
      if (idFrameUpdatePhone == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.view;
      // Since the target type is View, these three lookups can fail only by being null, never by
      // cast.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException here,
      // after all eight lookups have succeeded.
      return new FragmentVerificationPhoneBinding((FrameLayout) rootView, ccp,
          editTextCarrierNumber, idFrameUpdatePhone, instructions, nextBtn, view, view3,
          view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if ccp and editText_carrierNumber are found but idFrameUpdatePhone is not, the
    // message names idFrameUpdatePhone and the five later ids are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
