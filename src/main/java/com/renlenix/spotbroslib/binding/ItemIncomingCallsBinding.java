/*
 * Holds typed references to the views of the item_incoming_calls layout, so callers read fields
 * instead of looking views up by id. Either inflate overload builds a fresh view tree and hands it
 * to bind. bind looks up each required child, throws if any is absent, and otherwise creates one
 * instance through the private constructor. The root is a ConstraintLayout and is also exposed as
 * clItemIncomingCalls, so both refer to the same view. Instances keep no state beyond these final
 * references.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemIncomingCallsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same view here and as clItemIncomingCalls.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemIncomingCalls;

  @NonNull
  public final ImageView ivCalls;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivIconCalls;

  @NonNull
  public final ImageView ivVideoCam;

  @NonNull
  public final View lineCalls;

  @NonNull
  public final View lineCallsEmpty;

  @NonNull
  public final TextView tvCallsInfo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGuion;

  @NonNull
  public final EmojiTextView tvNameContact;

  @NonNull
  public final TextView tvRecents;

  /**
   * Private, so bind is the only way to create an instance. It stores the references without
   * checking them, because bind has already rejected any missing view.
   */
  private ItemIncomingCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemIncomingCalls, @NonNull ImageView ivCalls,
      @NonNull ImageView ivContact, @NonNull ImageView ivIconCalls,
      @NonNull ImageView ivVideoCam, @NonNull View lineCalls, @NonNull View lineCallsEmpty,
      @NonNull TextView tvCallsInfo, @NonNull TextView tvDate, @NonNull TextView tvGuion,
      @NonNull EmojiTextView tvNameContact, @NonNull TextView tvRecents) {
    this.rootView = rootView;
    this.clItemIncomingCalls = clItemIncomingCalls;
    this.ivCalls = ivCalls;
    this.ivContact = ivContact;
    this.ivIconCalls = ivIconCalls;
    this.ivVideoCam = ivVideoCam;
    this.lineCalls = lineCalls;
    this.lineCallsEmpty = lineCallsEmpty;
    this.tvCallsInfo = tvCallsInfo;
    this.tvDate = tvDate;
    this.tvGuion = tvGuion;
    this.tvNameContact = tvNameContact;
    this.tvRecents = tvRecents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingCallsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while keeping the view detached, so attachment happens only in the next step and only
    // when asked. parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_incoming_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingCallsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself is the ConstraintLayout, so it needs no lookup. A root of any other type
      // fails here with ClassCastException rather than with the missing-view error.
      ConstraintLayout clItemIncomingCalls = (ConstraintLayout) rootView;

      // Each lookup records its id first, so a break leaves id naming the view that failed. Views
      // are checked in this order, and only the first missing one is reported.
      id = R.id.ivCalls;
      ImageView ivCalls = rootView.findViewById(id);
      if (ivCalls == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = rootView.findViewById(id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.ivIconCalls;
      ImageView ivIconCalls = rootView.findViewById(id);
      if (ivIconCalls == null) {
        break missingId;
      }

      id = R.id.ivVideoCam;
      ImageView ivVideoCam = rootView.findViewById(id);
      if (ivVideoCam == null) {
        break missingId;
      }

      id = R.id.lineCalls;
      View lineCalls = rootView.findViewById(id);
      if (lineCalls == null) {
        break missingId;
      }

      id = R.id.lineCallsEmpty;
      View lineCallsEmpty = rootView.findViewById(id);
      if (lineCallsEmpty == null) {
        break missingId;
      }

      id = R.id.tvCallsInfo;
      TextView tvCallsInfo = rootView.findViewById(id);
      if (tvCallsInfo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGuion;
      TextView tvGuion = rootView.findViewById(id);
      if (tvGuion == null) {
        break missingId;
      }

      id = R.id.tvNameContact;
      EmojiTextView tvNameContact = rootView.findViewById(id);
      if (tvNameContact == null) {
        break missingId;
      }

      id = R.id.tvRecents;
      TextView tvRecents = rootView.findViewById(id);
      if (tvRecents == null) {
        break missingId;
      }

      return new ItemIncomingCallsBinding((ConstraintLayout) rootView, clItemIncomingCalls, ivCalls,
          ivContact, ivIconCalls, ivVideoCam, lineCalls, lineCallsEmpty, tvCallsInfo, tvDate,
          tvGuion, tvNameContact, tvRecents);
    }
    // Reached only through a break. For example, if ivCalls exists but ivContact does not, id
    // still holds R.id.ivContact, and the message ends with that id's full resource name in
    // package:id/ivContact form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
