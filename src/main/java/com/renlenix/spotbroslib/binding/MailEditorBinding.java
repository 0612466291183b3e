/*
 * Holds typed references for the sbmail_editor_activity layout: image buttons, two
 * HorizontalScrollView bars, a DragAndDropLinearLayout, and an empty-state LinearLayout with texts
 * and an image, all under a LinearLayout root. inflate builds the tree and calls bind. bind checks
 * seventeen child ids one after another and runs the private constructor only after every check
 * passes, so an instance never holds a null view. rootLayout is not looked up; it is the root view
 * itself, the same object getRoot returns.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.DragAndDropLinearLayout;

public final class MailEditorBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and rootLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancelAudioButton;

  /**
   * Found under R.id.cbPicView.
   */
  @NonNull
  public final ImageView picView;

  @NonNull
  public final ImageButton confirmAudioButton;

  /**
   * Typed as the library's DragAndDropLinearLayout, so the view under that id must be of this
   * class for bind to succeed.
   */
  @NonNull
  public final DragAndDropLinearLayout dragAndDropLayout;

  @NonNull
  public final LinearLayout emptyMiniPost;

  @NonNull
  public final TextView esteMinipoText;

  @NonNull
  public final ImageButton insertAttachmentButton;

  @NonNull
  public final ImageButton insertFromCloudButton;

  @NonNull
  public final ImageButton insertLocationButton;

  @NonNull
  public final ImageButton insertTextButton;

  @NonNull
  public final ImageButton playAudioButton;

  @NonNull
  public final ImageButton recordAudioButton;

  @NonNull
  public final HorizontalScrollView recordButtonBar;

  /**
   * Same object as rootView, taken by a cast in bind rather than by id, so it can never be
   * reported missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HorizontalScrollView standardButtonBar;

  @NonNull
  public final ImageButton stopPlayAudioButton;

  @NonNull
  public final ImageButton stopRecordAudioButton;

  @NonNull
  public final TextView utilizaLosText;

  private MailEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cancelAudioButton,
      @NonNull ImageView picView, @NonNull ImageButton confirmAudioButton,
      @NonNull DragAndDropLinearLayout dragAndDropLayout, @NonNull LinearLayout emptyMiniPost,
      @NonNull TextView esteMinipoText, @NonNull ImageButton insertAttachmentButton,
      @NonNull ImageButton insertFromCloudButton, @NonNull ImageButton insertLocationButton,
      @NonNull ImageButton insertTextButton, @NonNull ImageButton playAudioButton,
      @NonNull ImageButton recordAudioButton, @NonNull HorizontalScrollView recordButtonBar,
      @NonNull LinearLayout rootLayout, @NonNull HorizontalScrollView standardButtonBar,
      @NonNull ImageButton stopPlayAudioButton, @NonNull ImageButton stopRecordAudioButton,
      @NonNull TextView utilizaLosText) {
    this.rootView = rootView;
    this.cancelAudioButton = cancelAudioButton;
    this.picView = picView;
    this.confirmAudioButton = confirmAudioButton;
    this.dragAndDropLayout = dragAndDropLayout;
    this.emptyMiniPost = emptyMiniPost;
    this.esteMinipoText = esteMinipoText;
    this.insertAttachmentButton = insertAttachmentButton;
    this.insertFromCloudButton = insertFromCloudButton;
    this.insertLocationButton = insertLocationButton;
    this.insertTextButton = insertTextButton;
    this.playAudioButton = playAudioButton;
    this.recordAudioButton = recordAudioButton;
    this.recordButtonBar = recordButtonBar;
    this.rootLayout = rootLayout;
    this.standardButtonBar = standardButtonBar;
    this.stopPlayAudioButton = stopPlayAudioButton;
    this.stopRecordAudioButton = stopRecordAudioButton;
    this.utilizaLosText = utilizaLosText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps creation separate from attaching. A non-null parent still shapes the root's
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sbmail_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailEditorBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    // The seventeen lookups run in source order, and the id left when the block is exited is the
    // first one in that order that findViewById could not find. Example: if playAudioButton and
    // utiliza_los are both absent, the message names playAudioButton.
    missingId: {
      id = R.id.cancelAudioButton;
      ImageButton cancelAudioButton = rootView.findViewById(id);
      if (cancelAudioButton == null) {
        break missingId;
      }

      id = R.id.cbPicView;
      ImageView picView = rootView.findViewById(id);
      if (picView == null) {
        break missingId;
      }

      id = R.id.confirmAudioButton;
      ImageButton confirmAudioButton = rootView.findViewById(id);
      if (confirmAudioButton == null) {
        break missingId;
      }

      id = R.id.dragAndDropLinearLayout;
      // findViewById's generic result is cast on assignment, so a view with this id of another
      // type throws ClassCastException here rather than the missing-view error.
      DragAndDropLinearLayout dragAndDropLayout = rootView.findViewById(id);
      if (dragAndDropLayout == null) {
        break missingId;
      }

      id = R.id.emptyMiniPost;
      LinearLayout emptyMiniPost = rootView.findViewById(id);
      if (emptyMiniPost == null) {
        break missingId;
      }

      id = R.id.este_minipo;
      TextView esteMinipoText = rootView.findViewById(id);
      if (esteMinipoText == null) {
        break missingId;
      }

      id = R.id.insertAttachment;
      ImageButton insertAttachmentButton = rootView.findViewById(id);
      if (insertAttachmentButton == null) {
        break missingId;
      }

      id = R.id.insertFromCloudButton;
      ImageButton insertFromCloudButton = rootView.findViewById(id);
      if (insertFromCloudButton == null) {
        break missingId;
      }

      id = R.id.insertLocationButton;
      ImageButton insertLocationButton = rootView.findViewById(id);
      if (insertLocationButton == null) {
        break missingId;
      }

      id = R.id.insertTextButton;
      ImageButton insertTextButton = rootView.findViewById(id);
      if (insertTextButton == null) {
        break missingId;
      }

      id = R.id.playAudioButton;
      ImageButton playAudioButton = rootView.findViewById(id);
      if (playAudioButton == null) {
        break missingId;
      }

      id = R.id.recordAudioButton;
      ImageButton recordAudioButton = rootView.findViewById(id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.recordButtonBar;
      HorizontalScrollView recordButtonBar = rootView.findViewById(id);
      if (recordButtonBar == null) {
        break missingId;
      }

      // This cast checks no id and leaves id unchanged. A root that is not a LinearLayout throws
      // ClassCastException before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.standardButtonBar;
      HorizontalScrollView standardButtonBar = rootView.findViewById(id);
      if (standardButtonBar == null) {
        break missingId;
      }

      id = R.id.stopPlayAudioButton;
      ImageButton stopPlayAudioButton = rootView.findViewById(id);
      if (stopPlayAudioButton == null) {
        break missingId;
      }

      id = R.id.stopRecordAudioButton;
      ImageButton stopRecordAudioButton = rootView.findViewById(id);
      if (stopRecordAudioButton == null) {
        break missingId;
      }

      id = R.id.utiliza_los;
      TextView utilizaLosText = rootView.findViewById(id);
      if (utilizaLosText == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so rootView and rootLayout end up the same
      // LinearLayout.
      return new MailEditorBinding((LinearLayout) rootView, cancelAudioButton, picView,
          confirmAudioButton, dragAndDropLayout, emptyMiniPost, esteMinipoText,
          insertAttachmentButton, insertFromCloudButton, insertLocationButton, insertTextButton,
          playAudioButton, recordAudioButton, recordButtonBar, rootLayout, standardButtonBar,
          stopPlayAudioButton, stopRecordAudioButton, utilizaLosText);
    }
    // Example: with every lookup up to stopRecordAudioButton passing and utiliza_los absent, id
    // still holds R.id.utiliza_los, and its resource name closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
