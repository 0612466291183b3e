/*
 * Gives typed access to the images_markers_confirm_add_map layout: an EmojiEditText and three
 * AppCompatTextViews under a RelativeLayout root. inflate creates the tree without attaching it,
 * adds it to the parent only on request, and then calls bind. bind finds each child by id in a
 * fixed order and builds the instance through the private constructor. The first child not found
 * stops the search and becomes a NullPointerException carrying its resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ConfirmAddMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiEditText nameEditor;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView continueAddMarkerText;

  @NonNull
  public final AppCompatTextView nameMarkerText;

  private ConfirmAddMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiEditText nameEditor, @NonNull AppCompatTextView cancelText,
      @NonNull AppCompatTextView continueAddMarkerText,
      @NonNull AppCompatTextView nameMarkerText) {
    this.rootView = rootView;
    this.nameEditor = nameEditor;
    this.cancelText = cancelText;
    this.continueAddMarkerText = continueAddMarkerText;
    this.nameMarkerText = nameMarkerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmAddMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmAddMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.images_markers_confirm_add_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmAddMarkerBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    // Lookups run in the order editTextNameMarker, txtCancel, txtContinueAddMarker, txtNameMarker.
    // If several are missing, the earliest of these is the one reported.
    missingId: {
      id = R.id.editTextNameMarker;
      EmojiEditText nameEditor = rootView.findViewById(id);
      if (nameEditor == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.txtContinueAddMarker;
      AppCompatTextView continueAddMarkerText = rootView.findViewById(id);
      if (continueAddMarkerText == null) {
        break missingId;
      }

      id = R.id.txtNameMarker;
      AppCompatTextView nameMarkerText = rootView.findViewById(id);
      if (nameMarkerText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ConfirmAddMarkerBinding((RelativeLayout) rootView, nameEditor, cancelText,
          continueAddMarkerText, nameMarkerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
