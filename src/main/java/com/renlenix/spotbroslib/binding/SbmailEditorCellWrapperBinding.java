/*
 * Holds typed references to the sbmail_editor_cell_wrapper layout: a RelativeLayout root wrapping
 * a content frame, a drag handle, an edit image and a remove button. The inflate overloads create
 * the tree detached, optionally add it to a parent, and then call bind. bind resolves the four
 * children by id and builds the instance, throwing if any of them is missing. The root is also
 * exposed as container, so container and getRoot return the same view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SbmailEditorCellWrapperBinding implements ViewBinding {
  /**
   * The same RelativeLayout as container, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView dragHandler;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageButton removeButton;

  private SbmailEditorCellWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout content,
      @NonNull ImageView dragHandler, @NonNull ImageView imgEdit,
      @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.dragHandler = dragHandler;
    this.imgEdit = imgEdit;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens afterwards, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // container is the root cast rather than looked up, so it never takes the missing-view path.
      // If the root is not a RelativeLayout, this cast throws before any id check runs.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is set before each lookup so a break leaves it naming the failed view. Checks run
      // content, dragHandler, imgEdit, removeButton, and only the first missing one is reported.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      ImageView dragHandler = rootView.findViewById(id);
      if (dragHandler == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      return new SbmailEditorCellWrapperBinding((RelativeLayout) rootView, container, content,
          dragHandler, imgEdit, removeButton);
    }
    // For example, if content, dragHandler and imgEdit exist but removeButton does not, id holds
    // R.id.removeButton, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
