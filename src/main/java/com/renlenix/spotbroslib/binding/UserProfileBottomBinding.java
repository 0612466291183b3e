/*
 * Binds the lower part of a user profile: a `LinearLayout` root with emoji text views for the
 * about text and the username. `inflate` builds `user_profile_bottom`, attaches it to a parent
 * when asked, and calls `bind`. `bind` resolves both text views by id and throws, naming the first
 * one missing.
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

public final class UserProfileBottomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by `getRoot`. `bind` casts to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView aboutTextView;

  @NonNull
  public final EmojiTextView usernameTextView;

  private UserProfileBottomBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView aboutTextView, @NonNull EmojiTextView usernameTextView) {
    this.rootView = rootView;
    this.aboutTextView = aboutTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and `false`. The root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Adding to it happens after inflation if the flag is
    // set.
    View root = inflater.inflate(R.layout.user_profile_bottom, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The root is appended as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // `aboutTextView` is checked before `usernameTextView`. If both are absent, the error names
    // `aboutTextView`.
    missingId: {
      id = R.id.aboutTextView;
      EmojiTextView aboutTextView = rootView.findViewById(id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      EmojiTextView usernameTextView = rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A non-`LinearLayout` root then fails with
      // `ClassCastException`.
      return new UserProfileBottomBinding((LinearLayout) rootView, aboutTextView,
          usernameTextView);
    }
    // `id` still holds the id whose lookup failed. Its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
