/*
 * Binds verification_code_view, a ConstraintLayout root holding six FrameLayout containers and six
 * TextViews, one pair for each of the positions zero to five. inflate builds the tree and
 * delegates to bind, which resolves all twelve ids before constructing the binding. The first id
 * bind cannot find is reported by resource name in a NullPointerException. Fields, constructor
 * parameters and lookups all follow the same alphabetical order by name (five, four, one, three,
 * two, zero), not numeric order.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class VerificationCodeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeFiveText;

  @NonNull
  public final TextView codeFourText;

  @NonNull
  public final TextView codeOneText;

  @NonNull
  public final TextView codeThreeText;

  @NonNull
  public final TextView codeTwoText;

  @NonNull
  public final TextView codeZeroText;

  @NonNull
  public final FrameLayout containerFive;

  @NonNull
  public final FrameLayout containerFour;

  @NonNull
  public final FrameLayout containerOne;

  @NonNull
  public final FrameLayout containerThree;

  @NonNull
  public final FrameLayout containerTwo;

  @NonNull
  public final FrameLayout containerZero;

  /**
   * The twelve arguments are assigned purely by position, so swapping two TextView or FrameLayout
   * parameters here or in the call in bind would still compile but bind the wrong position.
   */
  private VerificationCodeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView codeFive, @NonNull TextView codeFour, @NonNull TextView codeOne,
      @NonNull TextView codeThree, @NonNull TextView codeTwo, @NonNull TextView codeZero,
      @NonNull FrameLayout containerFive, @NonNull FrameLayout containerFour, @NonNull FrameLayout containerOne,
      @NonNull FrameLayout containerThree, @NonNull FrameLayout containerTwo,
      @NonNull FrameLayout containerZero) {
    this.rootView = rootView;
    this.codeFiveText = codeFive;
    this.codeFourText = codeFour;
    this.codeOneText = codeOne;
    this.codeThreeText = codeThree;
    this.codeTwoText = codeTwo;
    this.codeZeroText = codeZero;
    this.containerFive = containerFive;
    this.containerFour = containerFour;
    this.containerOne = containerOne;
    this.containerThree = containerThree;
    this.containerTwo = containerTwo;
    this.containerZero = containerZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters to the inflater but is only added to via addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static VerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verification_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeViewBinding bind(@NonNull View rootView) {
    // All six code_ ids are checked before any container_ id, and within each group the order is
    // five, four, one, three, two, zero. If code_two and container_one are both missing, the break
    // happens at code_two, so the message names code_two even though container_one is also absent.
    int id;
    missingId: {
      id = R.id.code_five;
      TextView codeFiveText = rootView.findViewById(id);
      if (codeFiveText == null) {
        break missingId;
      }

      id = R.id.code_four;
      TextView codeFourText = rootView.findViewById(id);
      if (codeFourText == null) {
        break missingId;
      }

      id = R.id.code_one;
      TextView codeOneText = rootView.findViewById(id);
      if (codeOneText == null) {
        break missingId;
      }

      id = R.id.code_three;
      TextView codeThreeText = rootView.findViewById(id);
      if (codeThreeText == null) {
        break missingId;
      }

      id = R.id.code_two;
      TextView codeTwoText = rootView.findViewById(id);
      if (codeTwoText == null) {
        break missingId;
      }

      id = R.id.code_zero;
      TextView codeZeroText = rootView.findViewById(id);
      if (codeZeroText == null) {
        break missingId;
      }

      id = R.id.container_five;
      FrameLayout containerFive = rootView.findViewById(id);
      if (containerFive == null) {
        break missingId;
      }

      id = R.id.container_four;
      FrameLayout containerFour = rootView.findViewById(id);
      if (containerFour == null) {
        break missingId;
      }

      id = R.id.container_one;
      FrameLayout containerOne = rootView.findViewById(id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_three;
      FrameLayout containerThree = rootView.findViewById(id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.container_two;
      FrameLayout containerTwo = rootView.findViewById(id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.container_zero;
      FrameLayout containerZero = rootView.findViewById(id);
      if (containerZero == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after every child lookup succeeded, so
      // a wrong root type surfaces as ClassCastException, not as a missing-view error.
      return new VerificationCodeViewBinding((ConstraintLayout) rootView, codeFiveText, codeFourText,
          codeOneText, codeThreeText, codeTwoText, codeZeroText, containerFive, containerFour,
          containerOne, containerThree, containerTwo, containerZero);
    }
    // getResourceName expands the failing id into its package:id/entry form, such as one ending in
    // container_zero, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
