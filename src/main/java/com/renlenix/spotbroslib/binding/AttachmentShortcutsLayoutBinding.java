/*
 * Binds the attachment-shortcuts layout, whose views are inflated directly into a container the
 * caller supplies. inflate requires that container, adds the layout to it, and then calls bind on
 * the container itself, so getRoot returns the parent passed in. bind finds seven shortcut
 * LinearLayouts by ID in a fixed order and throws a NullPointerException naming the first one
 * absent. There is no inflate overload without a parent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AttachmentShortcutsLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View, and bind never casts it, so any view that holds the shortcut IDs
   * somewhere below it can serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contactShortcutView;

  @NonNull
  public final LinearLayout fileShortcutView;

  @NonNull
  public final LinearLayout imageShortcutView;

  @NonNull
  public final LinearLayout linearShortcutView;

  @NonNull
  public final LinearLayout locationShortcutView;

  @NonNull
  public final LinearLayout sbmailShortcutView;

  @NonNull
  public final LinearLayout videoShortcutView;

  private AttachmentShortcutsLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout contactShortcutView, @NonNull LinearLayout fileShortcutView,
      @NonNull LinearLayout imageShortcutView, @NonNull LinearLayout linearShortcutView,
      @NonNull LinearLayout locationShortcutView, @NonNull LinearLayout sbmailShortcutView,
      @NonNull LinearLayout videoShortcutView) {
    this.rootView = rootView;
    this.contactShortcutView = contactShortcutView;
    this.fileShortcutView = fileShortcutView;
    this.imageShortcutView = imageShortcutView;
    this.linearShortcutView = linearShortcutView;
    this.locationShortcutView = locationShortcutView;
    this.sbmailShortcutView = sbmailShortcutView;
    this.videoShortcutView = videoShortcutView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentShortcutsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check fails fast with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated content to parent, so the new views end up
    // under parent, which is the view bind searches.
    inflater.inflate(R.layout.attachment_shortcuts_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AttachmentShortcutsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first missing view in the order
    // contact, file, image, linear, location, sbmail, video. Only that one is reported, even if
    // several are absent.
    missingId: {
      id = R.id.contactShortcutView;
      LinearLayout contactShortcutView = rootView.findViewById(id);
      if (contactShortcutView == null) {
        break missingId;
      }

      id = R.id.fileShortcutView;
      LinearLayout fileShortcutView = rootView.findViewById(id);
      if (fileShortcutView == null) {
        break missingId;
      }

      id = R.id.imageShortcutView;
      LinearLayout imageShortcutView = rootView.findViewById(id);
      if (imageShortcutView == null) {
        break missingId;
      }

      id = R.id.linearShortcutView;
      LinearLayout linearShortcutView = rootView.findViewById(id);
      if (linearShortcutView == null) {
        break missingId;
      }

      id = R.id.locationShortcutView;
      LinearLayout locationShortcutView = rootView.findViewById(id);
      if (locationShortcutView == null) {
        break missingId;
      }

      id = R.id.sbmailShortcutView;
      LinearLayout sbmailShortcutView = rootView.findViewById(id);
      if (sbmailShortcutView == null) {
        break missingId;
      }

      id = R.id.videoShortcutView;
      LinearLayout videoShortcutView = rootView.findViewById(id);
      if (videoShortcutView == null) {
        break missingId;
      }

      return new AttachmentShortcutsLayoutBinding(rootView, contactShortcutView, fileShortcutView,
          imageShortcutView, linearShortcutView, locationShortcutView, sbmailShortcutView,
          videoShortcutView);
    }
    // Turns the ID into its resource name for the message. The exception is a NullPointerException
    // even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
