/*
 * Binds one row of a message search result: it inflates the item layout, or takes one already
 * inflated, finds ten child views by resource id and keeps them with the RelativeLayout root. One
 * more field, layoutItemContactPicker, is not looked up at all; it is set to the root itself, so
 * it and getRoot() return the same object. Both inflate overloads end in bind, which returns a
 * fully filled holder or throws, naming the first id it could not find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMessageSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinkifyTextView aboutMessage;

  @NonNull
  public final ShapeableImageView alphaIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout boxAboutAndAttachment;

  @NonNull
  public final FrameLayout boxAttachment;

  @NonNull
  public final AppCompatImageView iconPlayVideo;

  @NonNull
  public final ShapeableImageView iconTypeItem;

  /**
   * Same instance as rootView, assigned from the root in bind without an id lookup or null check.
   */
  @NonNull
  public final RelativeLayout layoutItemContactPicker;

  @NonNull
  public final ProgressBar loadingVideo;

  @NonNull
  public final EmojiTextView nameChat;

  @NonNull
  public final TextView timeMessageTextView;

  private ItemMessageSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinkifyTextView aboutMessage, @NonNull ShapeableImageView alphaIcon,
      @NonNull ImageView arrow, @NonNull LinearLayout boxAboutAndAttachment,
      @NonNull FrameLayout boxAttachment, @NonNull AppCompatImageView iconPlayVideo,
      @NonNull ShapeableImageView iconTypeItem,
      @NonNull RelativeLayout layoutItemContactPicker, @NonNull ProgressBar loadingVideo,
      @NonNull EmojiTextView nameChat, @NonNull TextView timeMessageTextView) {
    this.rootView = rootView;
    this.aboutMessage = aboutMessage;
    this.alphaIcon = alphaIcon;
    this.arrow = arrow;
    this.boxAboutAndAttachment = boxAboutAndAttachment;
    this.boxAttachment = boxAttachment;
    this.iconPlayVideo = iconPlayVideo;
    this.iconTypeItem = iconTypeItem;
    this.layoutItemContactPicker = layoutItemContactPicker;
    this.loadingVideo = loadingVideo;
    this.nameChat = nameChat;
    this.timeMessageTextView = timeMessageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens below. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSearchBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its resource id for the error message.
    int id;
    // Lookups follow the order of the fields, and the first miss ends the block. For example, if
    // only nameChat is absent, every earlier lookup passes and the block is left with id equal to
    // R.id.nameChat.
    missingId: {
      id = R.id.aboutMessage;
      LinkifyTextView aboutMessage = rootView.findViewById(id);
      if (aboutMessage == null) {
        break missingId;
      }

      id = R.id.alphaIcon;
      ShapeableImageView alphaIcon = rootView.findViewById(id);
      if (alphaIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.boxAboutAndAttachment;
      LinearLayout boxAboutAndAttachment = rootView.findViewById(id);
      if (boxAboutAndAttachment == null) {
        break missingId;
      }

      id = R.id.boxAttachment;
      FrameLayout boxAttachment = rootView.findViewById(id);
      if (boxAttachment == null) {
        break missingId;
      }

      id = R.id.iconPlayVideo;
      AppCompatImageView iconPlayVideo = rootView.findViewById(id);
      if (iconPlayVideo == null) {
        break missingId;
      }

      // The resource id is R.id.icon_type_item while the field is iconTypeItem. A missing view is
      // reported under the id's name, not the field's.
      id = R.id.icon_type_item;
      ShapeableImageView iconTypeItem = rootView.findViewById(id);
      if (iconTypeItem == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the first seven
      // lookups succeed and before loadingVideo is checked.
      RelativeLayout layoutItemContactPicker = (RelativeLayout) rootView;

      id = R.id.loadingVideo;
      ProgressBar loadingVideo = rootView.findViewById(id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.nameChat;
      EmojiTextView nameChat = rootView.findViewById(id);
      if (nameChat == null) {
        break missingId;
      }

      id = R.id.timeMessageTextView;
      TextView timeMessageTextView = rootView.findViewById(id);
      if (timeMessageTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. The same cast already passed above, so it
      // cannot fail here, and both fields hold the same object.
      return new ItemMessageSearchBinding((RelativeLayout) rootView, aboutMessage, alphaIcon, arrow,
          boxAboutAndAttachment, boxAttachment, iconPlayVideo, iconTypeItem, layoutItemContactPicker,
          loadingVideo, nameChat, timeMessageTextView);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the missing
    // view, such as one ending in id/nameChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
