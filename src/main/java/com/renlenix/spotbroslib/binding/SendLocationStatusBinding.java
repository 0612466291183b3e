/*
 * Binds send_location_status_activity, which has five views under a LinearLayout root: a comment
 * EditText, a separator ImageView, an AspectRatioImageView preview, a ProgressBar and an
 * ImageButton. Several field names differ from their IDs (previewImageView is R.id.imageView,
 * sendProgressBar is R.id.progressBar, sendCommentButton is R.id.sendCommentImageButton), so any
 * search of the layout must use the resource names. bind looks them up in field order and reports
 * only the first one that is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.AspectRatioImageView;

public final class SendLocationStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ImageView commentSeparatorShadowImageView;

  /**
   * This view is found through R.id.imageView, the same ID the picture cell layout uses.
   * findViewById only searches this root's own tree, so the shared name does not mix the two up.
   */
  @NonNull
  public final AspectRatioImageView previewImageView;

  @NonNull
  public final ProgressBar sendProgressBar;

  /**
   * This button is bound from R.id.sendCommentImageButton, so renaming the ID in the layout means
   * changing bind, not this field.
   */
  @NonNull
  public final ImageButton sendCommentButton;

  private SendLocationStatusBinding(@NonNull LinearLayout rootView, @NonNull EditText commentEditText,
      @NonNull ImageView commentSeparatorShadowImageView, @NonNull AspectRatioImageView previewImageView,
      @NonNull ProgressBar sendProgressBar, @NonNull ImageButton sendCommentButton) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentSeparatorShadowImageView = commentSeparatorShadowImageView;
    this.previewImageView = previewImageView;
    this.sendProgressBar = sendProgressBar;
    this.sendCommentButton = sendCommentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendLocationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendLocationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind receives this layout's
    // LinearLayout and can cast it. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.send_location_status_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendLocationStatusBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only sendCommentImageButton is absent, the four earlier lookups pass, id ends as
    // R.id.sendCommentImageButton, and the exception message names that resource.
    missingId: {
      id = R.id.commentEditText;
      EditText commentEditText = rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentSeparatorShadowImageView;
      ImageView commentSeparatorShadowImageView = rootView.findViewById(id);
      if (commentSeparatorShadowImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AspectRatioImageView previewImageView = rootView.findViewById(id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar sendProgressBar = rootView.findViewById(id);
      if (sendProgressBar == null) {
        break missingId;
      }

      id = R.id.sendCommentImageButton;
      ImageButton sendCommentButton = rootView.findViewById(id);
      if (sendCommentButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a layout whose top view has a different type fails
      // with ClassCastException only after every child was found.
      return new SendLocationStatusBinding((LinearLayout) rootView, commentEditText,
          commentSeparatorShadowImageView, previewImageView, sendProgressBar, sendCommentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
