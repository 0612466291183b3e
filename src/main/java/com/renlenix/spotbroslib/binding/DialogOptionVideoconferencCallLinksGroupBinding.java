/*
 * Binds the dialog_option_videoconferenc_call_links_group layout, giving fields for two
 * LinearLayout rows, an emoji-capable text view and a separator view. inflate builds the tree from
 * that layout and passes it to bind. bind checks four ids in order and returns a binding only when
 * all are present. Otherwise it throws a NullPointerException carrying the first missing view's
 * resource name.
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

public final class DialogOptionVideoconferencCallLinksGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createCallLink;

  @NonNull
  public final LinearLayout joinMulticonference;

  @NonNull
  public final EmojiTextView nameUser;

  /**
   * Typed as a plain View, so any view with this id is accepted and no type cast applies to it.
   */
  @NonNull
  public final View separatorShowUserToMap;

  private DialogOptionVideoconferencCallLinksGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createCallLink, @NonNull LinearLayout joinMulticonference,
      @NonNull EmojiTextView nameUser, @NonNull View separatorShowUserToMap) {
    this.rootView = rootView;
    this.createCallLink = createCallLink;
    this.joinMulticonference = joinMulticonference;
    this.nameUser = nameUser;
    this.separatorShowUserToMap = separatorShowUserToMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_videoconferenc_call_links_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if nameUser is absent, createCallLink and joinMulticonference are found, the
    // block exits with id equal to R.id.nameUser, and separatorShowUserToMap is never looked up.
    missingId: {
      id = R.id.createCallLink;
      LinearLayout createCallLink = rootView.findViewById(id);
      if (createCallLink == null) {
        break missingId;
      }

      id = R.id.joinMulticonference;
      LinearLayout joinMulticonference = rootView.findViewById(id);
      if (joinMulticonference == null) {
        break missingId;
      }

      id = R.id.nameUser;
      EmojiTextView nameUser = rootView.findViewById(id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.separatorShowUserToMap;
      View separatorShowUserToMap = rootView.findViewById(id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise ClassCastException is thrown here instead of
      // the missing-view error.
      return new DialogOptionVideoconferencCallLinksGroupBinding((LinearLayout) rootView,
          createCallLink, joinMulticonference, nameUser, separatorShowUserToMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
