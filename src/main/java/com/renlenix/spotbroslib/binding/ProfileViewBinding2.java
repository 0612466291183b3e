/*
 * Binds the profile_view_v2 layout, whose LinearLayout root must contain a content LinearLayout, a
 * FrameLayout, an EmojiTextView, a LinkifyTextView and an ImageView with the expected ids.
 * Inflation produces the tree, then bind checks each id in turn. It either returns a binding
 * holding all six views or throws naming the first missing id. The root is exposed twice, through
 * getRoot and through backgroundImageProfile.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ProfileViewBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundImageProfile;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout frameImage;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final LinkifyTextView nameCompany;

  @NonNull
  public final ImageView thumbnailImageProfile;

  /**
   * Parameter names differ from the field names, but arguments are stored by position, so the call
   * in bind must keep this order.
   */
  private ProfileViewBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgrounImagePdrofile, @NonNull LinearLayout content,
      @NonNull FrameLayout frameImage, @NonNull EmojiTextView name,
      @NonNull LinkifyTextView nameCompany, @NonNull ImageView thumbnailImageProfile) {
    this.rootView = rootView;
    this.backgroundImageProfile = backgrounImagePdrofile;
    this.content = content;
    this.frameImage = frameImage;
    this.name = name;
    this.nameCompany = nameCompany;
    this.thumbnailImageProfile = thumbnailImageProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind sees the new subtree. When attachToParent is true the
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ProfileViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as the profile background.
      LinearLayout backgroundImageProfile = (LinearLayout) rootView;
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameImage;
      FrameLayout frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameCompany;
      LinkifyTextView nameCompany = rootView.findViewById(id);
      if (nameCompany == null) {
        break missingId;
      }

      id = R.id.thumbnailImageProfile;
      ImageView thumbnailImageProfile = rootView.findViewById(id);
      if (thumbnailImageProfile == null) {
        break missingId;
      }

      return new ProfileViewBinding2((LinearLayout) rootView, backgroundImageProfile, content,
          frameImage, name, nameCompany, thumbnailImageProfile);
    }
    // Reached only by a break. id is the first of content, frameImage, name, nameCompany and
    // thumbnailImageProfile that was not found, so with name and thumbnailImageProfile both absent
    // the message names name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
