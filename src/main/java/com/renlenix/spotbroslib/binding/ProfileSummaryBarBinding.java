/*
 * Binds the profile_summary_bar layout to typed references: a background image, a LinkifyTextView
 * name and a CircularImageView picture, all found by ID. inflate produces the layout and bind
 * resolves the three children in order, throwing a NullPointerException that names the first
 * missing ID. The root FrameLayout is returned by getRoot and is also exposed as topFrame.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.CircularImageView;

public final class ProfileSummaryBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinkifyTextView name;

  @NonNull
  public final CircularImageView profilePic;

  @NonNull
  public final FrameLayout topFrame;

  private ProfileSummaryBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull LinkifyTextView name, @NonNull CircularImageView profilePic,
      @NonNull FrameLayout topFrame) {
    this.rootView = rootView;
    this.bg = bg;
    this.name = name;
    this.profilePic = profilePic;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSummaryBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSummaryBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false returns the FrameLayout itself for bind, and the manual addView
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_summary_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSummaryBarBinding bind(@NonNull View rootView) {
    int id;
    // A break exits to the error path with id holding the ID that findViewById could not resolve.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.name;
      LinkifyTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      CircularImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      // topFrame is not looked up; it is the root itself, so topFrame and getRoot() are the same
      // object. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout topFrame = FrameLayout.class.cast(rootView);
      return new ProfileSummaryBarBinding((FrameLayout) rootView, bg, name, profilePic, topFrame);
    }
    // Converts the missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
