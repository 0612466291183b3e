/*
 * Gives typed access to the comment field, picture view, progress bar and send button of the
 * create_picture_status_activity layout. The inflate overloads create the view tree and always
 * pass it to bind. bind looks up the four children in a fixed order and either builds the holder
 * or throws, naming the first id absent from the tree. The root must be a LinearLayout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.AspectRatioImageView;

public final class CreatePictureStatusActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final AspectRatioImageView pictureImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton sendImageButton;

  private CreatePictureStatusActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentEditText, @NonNull AspectRatioImageView pictureImageView,
      @NonNull ProgressBar progressBar, @NonNull ImageButton sendImageButton) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.pictureImageView = pictureImageView;
    this.progressBar = progressBar;
    this.sendImageButton = sendImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePictureStatusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML take effect only once a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePictureStatusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The later addView happens only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.create_picture_status_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePictureStatusActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If several views are absent, only
      // the first one checked in this sequence is reported.
      id = R.id.commentEditText;
      EditText commentEditText = rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      AspectRatioImageView pictureImageView = rootView.findViewById(id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendImageButton;
      ImageButton sendImageButton = rootView.findViewById(id);
      if (sendImageButton == null) {
        break missingId;
      }

      // Casts the root rather than looking it up, so binding a view tree whose root is not a
      // LinearLayout throws ClassCastException.
      return new CreatePictureStatusActivityBinding((LinearLayout) rootView, commentEditText,
          pictureImageView, progressBar, sendImageButton);
    }
    // Turns the numeric id of the view that was not found into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
