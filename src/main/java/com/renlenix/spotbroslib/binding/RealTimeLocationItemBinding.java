/*
 * Binds the item_real_time_location layout: bind finds ten child views by ID and keeps them, along
 * with the root RelativeLayout, in final fields that callers read directly. These are two
 * FrameLayouts, two ImageViews and six EmojiTextViews. inflate builds the view tree from the
 * layout and hands it to bind, which checks every required view before the constructor runs, so a
 * returned binding holds a found view in each field. A layout change that drops or retypes one of
 * these IDs surfaces as an exception from bind rather than a null field later.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class RealTimeLocationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout boxNameTime;

  /**
   * Same object as rootView; bind takes it from the root by cast rather than by lookup, so it
   * cannot be reported as missing.
   */
  @NonNull
  public final RelativeLayout boxRoot;

  @NonNull
  public final ImageView directionPointerMyself;

  @NonNull
  public final FrameLayout profileImageHelperMyself;

  @NonNull
  public final ImageView profileImageMyself;

  @NonNull
  public final EmojiTextView startSharing;

  @NonNull
  public final EmojiTextView stopSharing;

  @NonNull
  public final EmojiTextView txtDistancePointer;

  @NonNull
  public final EmojiTextView txtDistancePointerMedide;

  @NonNull
  public final EmojiTextView txtNamePerson;

  @NonNull
  public final EmojiTextView txtTimeReportPerson;

  /**
   * Private, so bind is the only way to create a binding and all of its checks run first.
   */
  private RealTimeLocationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boxNameTime, @NonNull RelativeLayout boxRoot,
      @NonNull ImageView directionPointerMyself, @NonNull FrameLayout profileImageHelperMyself,
      @NonNull ImageView profileImageMyself, @NonNull EmojiTextView startSharing,
      @NonNull EmojiTextView stopSharing, @NonNull EmojiTextView txtDistancePointer,
      @NonNull EmojiTextView txtDistancePointerMedide, @NonNull EmojiTextView txtNamePerson,
      @NonNull EmojiTextView txtTimeReportPerson) {
    this.rootView = rootView;
    this.boxNameTime = boxNameTime;
    this.boxRoot = boxRoot;
    this.directionPointerMyself = directionPointerMyself;
    this.profileImageHelperMyself = profileImageHelperMyself;
    this.profileImageMyself = profileImageMyself;
    this.startSharing = startSharing;
    this.stopSharing = stopSharing;
    this.txtDistancePointer = txtDistancePointer;
    this.txtDistancePointerMedide = txtDistancePointerMedide;
    this.txtNamePerson = txtNamePerson;
    this.txtTimeReportPerson = txtTimeReportPerson;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealTimeLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealTimeLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters;
    // addView below attaches it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_real_time_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealTimeLocationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order and each sets id before searching, so the thrown message names
    // the first absent view: if txtDistancePointer is missing, the six lookups before it
    // succeeded, id is R.id.txtDistancePointer, and the last three views are never looked up.
    missingId: {
      id = R.id.boxNameTime;
      FrameLayout boxNameTime = rootView.findViewById(id);
      if (boxNameTime == null) {
        break missingId;
      }

      // Once boxNameTime is found, a root that is not a RelativeLayout fails here with
      // ClassCastException before any later view is checked.
      RelativeLayout boxRoot = (RelativeLayout) rootView;

      id = R.id.directionPointerMyself;
      ImageView directionPointerMyself = rootView.findViewById(id);
      if (directionPointerMyself == null) {
        break missingId;
      }

      id = R.id.profileImageHelperMyself;
      FrameLayout profileImageHelperMyself = rootView.findViewById(id);
      if (profileImageHelperMyself == null) {
        break missingId;
      }

      id = R.id.profileImageMyself;
      ImageView profileImageMyself = rootView.findViewById(id);
      if (profileImageMyself == null) {
        break missingId;
      }

      id = R.id.startSharing;
      EmojiTextView startSharing = rootView.findViewById(id);
      if (startSharing == null) {
        break missingId;
      }

      id = R.id.stopSharing;
      EmojiTextView stopSharing = rootView.findViewById(id);
      if (stopSharing == null) {
        break missingId;
      }

      id = R.id.txtDistancePointer;
      EmojiTextView txtDistancePointer = rootView.findViewById(id);
      if (txtDistancePointer == null) {
        break missingId;
      }

      id = R.id.txtDistancePointerMedide;
      EmojiTextView txtDistancePointerMedide = rootView.findViewById(id);
      if (txtDistancePointerMedide == null) {
        break missingId;
      }

      id = R.id.txtNamePerson;
      EmojiTextView txtNamePerson = rootView.findViewById(id);
      if (txtNamePerson == null) {
        break missingId;
      }

      id = R.id.txtTimeReportPerson;
      EmojiTextView txtTimeReportPerson = rootView.findViewById(id);
      if (txtTimeReportPerson == null) {
        break missingId;
      }

      return new RealTimeLocationItemBinding((RelativeLayout) rootView, boxNameTime, boxRoot,
          directionPointerMyself, profileImageHelperMyself, profileImageMyself, startSharing,
          stopSharing, txtDistancePointer, txtDistancePointerMedide, txtNamePerson,
          txtTimeReportPerson);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
