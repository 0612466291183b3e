/*
 * Wraps the send button layout, whose only bound view is its `LinearLayout` root. There are no
 * child ids to look up, so `bind` just checks for null and casts.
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

public final class SendBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SendBtnBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates `send_btn` without a parent. The result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below so the flag decides it.
    View root = inflater.inflate(R.layout.send_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendBtnBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null check is the only validation. It throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws `ClassCastException` if the given view is not a `LinearLayout`.
    return new SendBtnBinding((LinearLayout) rootView);
  }
}
