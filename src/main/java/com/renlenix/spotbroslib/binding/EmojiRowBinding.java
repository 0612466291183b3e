/*
 * Wraps the emoji row layout, a LinearLayout root holding one TextView, so callers get a typed
 * reference without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds the text view or throws an error naming the missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class EmojiRowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtEmoji;

  private EmojiRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtEmoji) {
    this.rootView = rootView;
    this.txtEmoji = txtEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. Attaching is
    // done by hand only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.txtEmoji;
      TextView txtEmoji = rootView.findViewById(id);
      if (txtEmoji == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new EmojiRowBinding((LinearLayout) rootView, txtEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
