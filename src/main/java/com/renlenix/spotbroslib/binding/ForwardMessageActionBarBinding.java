/*
 * Binds the activity_forward_message_action_bar layout, whose root is a RelativeLayout, to four
 * ConstraintLayout containers, five ImageViews and a TextView. The root itself is also exposed as
 * actionforwardmessage, so that field and getRoot return the same object. inflate produces the
 * root and delegates to bind. bind performs ten id lookups in order and throws, naming the first
 * absent id; otherwise it returns a binding with every field set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ForwardMessageActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; both are assigned from the root passed to bind.
   */
  @NonNull
  public final RelativeLayout actionforwardmessage;

  @NonNull
  public final ConstraintLayout constrainCopymessage;

  @NonNull
  public final ConstraintLayout constrainDeleteForward;

  @NonNull
  public final ConstraintLayout constrainForwardMessage;

  @NonNull
  public final ConstraintLayout constrainInfomessage;

  @NonNull
  public final ImageView copymessage;

  @NonNull
  public final ImageView deleteForward;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView forwardMessage;

  @NonNull
  public final ImageView infomessage;

  @NonNull
  public final TextView messageCounter;

  private ForwardMessageActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionforwardmessage, @NonNull ConstraintLayout constrainCopymessage,
      @NonNull ConstraintLayout constrainDeleteForward,
      @NonNull ConstraintLayout constrainForwardMessage,
      @NonNull ConstraintLayout constrainInfomessage, @NonNull ImageView copymessage,
      @NonNull ImageView deleteForward, @NonNull ImageView exit,
      @NonNull ImageView forwardMessage, @NonNull ImageView infomessage,
      @NonNull TextView messageCounter) {
    this.rootView = rootView;
    this.actionforwardmessage = actionforwardmessage;
    this.constrainCopymessage = constrainCopymessage;
    this.constrainDeleteForward = constrainDeleteForward;
    this.constrainForwardMessage = constrainForwardMessage;
    this.constrainInfomessage = constrainInfomessage;
    this.copymessage = copymessage;
    this.deleteForward = deleteForward;
    this.exit = exit;
    this.forwardMessage = forwardMessage;
    this.infomessage = infomessage;
    this.messageCounter = messageCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMessageActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMessageActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachment is a separate addView, done
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forward_message_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMessageActionBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is used directly rather than looked up, so this step cannot hit the missing-id
      // path; a root that is not a RelativeLayout throws ClassCastException here, before any
      // lookup.
      RelativeLayout actionforwardmessage = (RelativeLayout) rootView;

      // Lookups run in this order: the four ConstraintLayouts, then the five ImageViews, then the
      // TextView. Only the first missing one is ever reported.
      id = R.id.constrain_copymessage;
      ConstraintLayout constrainCopymessage = rootView.findViewById(id);
      if (constrainCopymessage == null) {
        break missingId;
      }

      id = R.id.constrain_delete_forward;
      ConstraintLayout constrainDeleteForward = rootView.findViewById(id);
      if (constrainDeleteForward == null) {
        break missingId;
      }

      id = R.id.constrain_forward_message;
      ConstraintLayout constrainForwardMessage = rootView.findViewById(id);
      if (constrainForwardMessage == null) {
        break missingId;
      }

      id = R.id.constrain_infomessage;
      ConstraintLayout constrainInfomessage = rootView.findViewById(id);
      if (constrainInfomessage == null) {
        break missingId;
      }

      id = R.id.copymessage;
      ImageView copymessage = rootView.findViewById(id);
      if (copymessage == null) {
        break missingId;
      }

      id = R.id.delete_forward;
      ImageView deleteForward = rootView.findViewById(id);
      if (deleteForward == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.forward_message;
      ImageView forwardMessage = rootView.findViewById(id);
      if (forwardMessage == null) {
        break missingId;
      }

      id = R.id.infomessage;
      ImageView infomessage = rootView.findViewById(id);
      if (infomessage == null) {
        break missingId;
      }

      id = R.id.message_counter;
      TextView messageCounter = rootView.findViewById(id);
      if (messageCounter == null) {
        break missingId;
      }

      // The root is cast a second time, so rootView and actionforwardmessage end up as the same
      // reference.
      return new ForwardMessageActionBarBinding((RelativeLayout) rootView, actionforwardmessage,
          constrainCopymessage, constrainDeleteForward, constrainForwardMessage,
          constrainInfomessage, copymessage, deleteForward, exit, forwardMessage, infomessage,
          messageCounter);
    }
    // id is always assigned before any break, because the only break sites follow an id
    // assignment; that lets the compiler accept this use.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if constrain_copymessage is present but constrain_delete_forward is missing,
    // the message names constrain_delete_forward and the remaining eight lookups are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
