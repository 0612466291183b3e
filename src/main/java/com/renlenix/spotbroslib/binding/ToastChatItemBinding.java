/*
 * Binds the chat toast layout, exposing its icon, its text and its root RelativeLayout. The
 * inflate overloads create the view and hand it to bind. bind finds the icon and the text by id
 * and takes the chat container directly from the root. It builds the binding only when both
 * lookups succeed.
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
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ToastChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final RelativeLayout toastChat;

  @NonNull
  public final TextView toastText;

  /**
   * Parameter names follow the resource ids (ivToastIcon, rlToastChat, tvToast), while the fields
   * use shorter names; the mapping is set only by these assignments.
   */
  private ToastChatItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivToastIcon,
      @NonNull RelativeLayout rlToastChat, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.toastIcon = ivToastIcon;
    this.toastChat = rlToastChat;
    this.toastText = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastChatItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The icon is checked before the text, so a layout lacking both reports ivToastIcon.
      id = R.id.ivToastIcon;
      ImageView ivToastIcon = rootView.findViewById(id);
      if (ivToastIcon == null) {
        break missingId;
      }

      // toastChat is the root itself, needs no id check, and is the same object getRoot returns.
      RelativeLayout rlToastChat = (RelativeLayout) rootView;

      id = R.id.tvToast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown.
      return new ToastChatItemBinding((RelativeLayout) rootView, ivToastIcon, rlToastChat, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
