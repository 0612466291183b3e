/*
 * Wraps the edit-image screen layout by looking up its photo editor, undo and redo icons, send and
 * back controls, guideline and two RecyclerViews once and keeping them in final fields. Callers
 * either call inflate, which builds the tree from activity_edit_image and passes it to bind, or
 * call bind directly on an existing tree. bind resolves the children by id in a fixed order, so a
 * binding exists only when every view was found. getRoot returns the same ConstraintLayout that
 * constraintRootView holds.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout constraintRootView;

  @NonNull
  public final RelativeLayout boxVideo;

  @NonNull
  public final ImageView btnBackpressed;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RecyclerView rvConstraintTools;

  @NonNull
  public final RecyclerView rvFilterView;

  @NonNull
  public final LinearLayout redoUndoLinearLayout;

  /**
   * The parameters run in a different order from the fields, with redoUndoLinearLayout before
   * constraintRootView, so callers must match positions and not field order. bind passes the root
   * twice, as rootView and as constraintRootView.
   */
  private ActivityEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout boxVideo, @NonNull ImageView btnBackpressed,
      @NonNull TextView btnSend, @NonNull Guideline guideline, @NonNull ImageView imgRedo,
      @NonNull ImageView imgUndo, @NonNull PhotoEditorView photoEditorView,
      @NonNull LinearLayout redoUndoLinearLayout, @NonNull ConstraintLayout constraintRootView,
      @NonNull RecyclerView rvConstraintTools, @NonNull RecyclerView rvFilterView) {
    this.rootView = rootView;
    this.constraintRootView = constraintRootView;
    this.boxVideo = boxVideo;
    this.btnBackpressed = btnBackpressed;
    this.btnSend = btnSend;
    this.guideline = guideline;
    this.imgRedo = imgRedo;
    this.imgUndo = imgUndo;
    this.photoEditorView = photoEditorView;
    this.rvConstraintTools = rvConstraintTools;
    this.rvFilterView = rvFilterView;
    this.redoUndoLinearLayout = redoUndoLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no parent layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, so the view is added once
    // below and only when asked. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return to the throw below, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.boxVideo;
      RelativeLayout boxVideo = rootView.findViewById(id);
      if (boxVideo == null) {
        break missingId;
      }

      id = R.id.btnBackpressed;
      ImageView btnBackpressed = rootView.findViewById(id);
      if (btnBackpressed == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      ImageView imgRedo = rootView.findViewById(id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      ImageView imgUndo = rootView.findViewById(id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.redoUndoLinearLayout;
      LinearLayout redoUndoLinearLayout = rootView.findViewById(id);
      if (redoUndoLinearLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the two RecyclerView checks run.
      ConstraintLayout constraintRootView = (ConstraintLayout) rootView;

      id = R.id.rvConstraintTools;
      RecyclerView rvConstraintTools = rootView.findViewById(id);
      if (rvConstraintTools == null) {
        break missingId;
      }

      id = R.id.rvFilterView;
      RecyclerView rvFilterView = rootView.findViewById(id);
      if (rvFilterView == null) {
        break missingId;
      }

      return new ActivityEditImageBinding(constraintRootView, boxVideo, btnBackpressed,
          btnSend, guideline, imgRedo, imgUndo, photoEditorView, redoUndoLinearLayout,
          constraintRootView, rvConstraintTools, rvFilterView);
    }
    // For example, if imgUndo is absent, the block exits with id equal to R.id.imgUndo, and
    // getResourceName turns it into a package:id/imgUndo style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
