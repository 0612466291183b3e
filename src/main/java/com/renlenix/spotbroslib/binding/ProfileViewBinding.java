/*
 * Binds the profile view layout to typed fields: a LinearLayout root, a background image, a
 * content container, a link-aware description text, a framed thumbnail, a name text and a join
 * button. bind takes backgroundProfileLayout straight from the root and looks up the other six
 * views by id. If one of those ids is not found, it throws with that id's name. The inflate
 * overloads create the tree from profile_view and pass its root to bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not looked up by id. It holds the root view, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout backgroundProfileLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinkifyTextView description;

  @NonNull
  public final FrameLayout frameImage;

  /**
   * This field is found under the joinButton2 id, which is also the name of the matching
   * constructor parameter.
   */
  @NonNull
  public final Button joinButton;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Two parameter names differ from the fields they fill. Assignment is purely positional, so the
   * argument order here must stay in step with the call in bind.
   */
  private ProfileViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgrounImagePdrofile, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout content, @NonNull LinkifyTextView description,
      @NonNull FrameLayout frameImage, @NonNull Button joinButton2, @NonNull EmojiTextView name,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.backgroundProfileLayout = backgrounImagePdrofile;
    this.backgroundImage = backgroundImage;
    this.content = content;
    this.description = description;
    this.frameImage = frameImage;
    this.joinButton = joinButton2;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The six lookups run in field order and break at the first null, with id still holding that
   * view's id. For example, if frameImage is absent, the three lookups before it succeed and the
   * exception names frameImage.
   */
  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, ahead of every missing-view check.
      LinearLayout backgrounImagePdrofile = (LinearLayout) rootView;

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      LinkifyTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.frameImage;
      FrameLayout frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.joinButton2;
      Button joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ProfileViewBinding((LinearLayout) rootView, backgrounImagePdrofile,
          backgroundImage, content, description, frameImage, joinButton, name, thumbnail);
    }
    // This is reached only through a break, which follows an assignment to id. getResourceName
    // turns that id into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the returned view is the profile layout's
   * root, which bind casts to LinearLayout. When attachToParent is true, parent must be non-null,
   * because the root is added to it by hand.
   */
  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
