/*
 * Binds a contact row laid out in a RelativeLayout, holding two emoji text views for the name and
 * about-me text, a profile picture, a bottom separator and the row container. bind looks up four
 * ids in order and reports the first missing one by resource name. The container is not looked up
 * but is the root itself, so containerItem and getRoot return the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ContactsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView aboutMeTextView;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final RelativeLayout containerItem;

  @NonNull
  public final EmojiTextView nameTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  private ContactsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView aboutMeTextView, @NonNull View bottomSeparatorView,
      @NonNull RelativeLayout containerItem, @NonNull EmojiTextView nameTextView,
      @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.aboutMeTextView = aboutMeTextView;
    this.bottomSeparatorView = bottomSeparatorView;
    this.containerItem = containerItem;
    this.nameTextView = nameTextView;
    this.profilePictureImageView = profilePictureImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.aboutMeTextView;
      EmojiTextView aboutMeTextView = rootView.findViewById(id);
      if (aboutMeTextView == null) {
        break missingId;
      }

      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = rootView.findViewById(id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      // The container needs no lookup and no failure check: it is the root cast to RelativeLayout,
      // and id is not touched here, so it keeps bottomSeparatorView's value until nameTextView is
      // tried.
      RelativeLayout containerItem = (RelativeLayout) rootView;

      id = R.id.nameTextView;
      EmojiTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = rootView.findViewById(id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerItem.
      return new ContactsListItemBinding((RelativeLayout) rootView, aboutMeTextView,
          bottomSeparatorView, containerItem, nameTextView, profilePictureImageView);
    }
    // Example: with nameTextView missing, the first two lookups pass, id is R.id.nameTextView and
    // the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
