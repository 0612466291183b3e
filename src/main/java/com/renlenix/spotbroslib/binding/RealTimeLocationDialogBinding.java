/*
 * Binds a LinearLayout-rooted layout that holds four LinearLayout boxes and an EmojiTextView.
 * inflate builds the tree and passes it to bind. bind looks up the five children by id and
 * constructs the binding only when all are found. Otherwise it throws with the resource name of
 * the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class RealTimeLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box15min;

  @NonNull
  public final LinearLayout box1hr;

  @NonNull
  public final LinearLayout box24hours;

  @NonNull
  public final LinearLayout box8hr;

  @NonNull
  public final EmojiTextView txtInfo;

  private RealTimeLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout box15min, @NonNull LinearLayout box1hr,
      @NonNull LinearLayout box24hours, @NonNull LinearLayout box8hr,
      @NonNull EmojiTextView txtInfo) {
    this.rootView = rootView;
    this.box15min = box15min;
    this.box1hr = box1hr;
    this.box24hours = box24hours;
    this.box8hr = box8hr;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealTimeLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without LayoutParams taken from a parent, so the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealTimeLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's LayoutParams. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_select_real_time_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealTimeLocationDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // The boxes are looked up in the order 15min, 1hr, 24hours, 8hr. If both box24hours and
      // box8hr are missing, only box24hours is reported.
      id = R.id.box15min;
      LinearLayout box15min = rootView.findViewById(id);
      if (box15min == null) {
        break missingId;
      }

      id = R.id.box1hr;
      LinearLayout box1hr = rootView.findViewById(id);
      if (box1hr == null) {
        break missingId;
      }

      id = R.id.box24hours;
      LinearLayout box24hours = rootView.findViewById(id);
      if (box24hours == null) {
        break missingId;
      }

      id = R.id.box8hr;
      LinearLayout box8hr = rootView.findViewById(id);
      if (box8hr == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      // The view with this id must be an EmojiTextView, because the generic lookup result is cast
      // to that type on assignment.
      EmojiTextView txtInfo = rootView.findViewById(id);
      if (txtInfo == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children have been found.
      return new RealTimeLocationDialogBinding((LinearLayout) rootView, box15min, box1hr,
          box24hours, box8hr, txtInfo);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
