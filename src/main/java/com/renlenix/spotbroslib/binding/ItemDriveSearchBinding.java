/*
 * Wraps the item_drive_search layout, a RelativeLayout root that holds icons, a video progress bar
 * and four emoji-capable text views. bind looks up each child by ID in a fixed order and fails on
 * the first one that is absent. The inflate overloads only inflate the layout unattached, add it
 * to the parent when asked, and delegate to bind. The root is exposed twice, once through getRoot
 * and once as boxItemDrive.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemDriveSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView alphaIcon;

  /**
   * This is the same object that getRoot returns, not a separate child looked up by ID.
   */
  @NonNull
  public final RelativeLayout boxItemDrive;

  @NonNull
  public final ImageView iconPlayVideo;

  @NonNull
  public final ShapeableImageView iconType;

  @NonNull
  public final ProgressBar loadingVideo;

  @NonNull
  public final EmojiTextView nameCollection;

  @NonNull
  public final EmojiTextView nameItem;

  @NonNull
  public final EmojiTextView nameTypeItem;

  @NonNull
  public final EmojiTextView sizeItem;

  private ItemDriveSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView alphaIcon, @NonNull RelativeLayout boxItemDrive,
      @NonNull ImageView iconPlayVideo, @NonNull ShapeableImageView iconType,
      @NonNull ProgressBar loadingVideo, @NonNull EmojiTextView nameCollection,
      @NonNull EmojiTextView nameItem, @NonNull EmojiTextView nameTypeItem,
      @NonNull EmojiTextView sizeItem) {
    this.rootView = rootView;
    this.alphaIcon = alphaIcon;
    this.boxItemDrive = boxItemDrive;
    this.iconPlayVideo = iconPlayVideo;
    this.iconType = iconType;
    this.loadingVideo = loadingVideo;
    this.nameCollection = nameCollection;
    this.nameItem = nameItem;
    this.nameTypeItem = nameTypeItem;
    this.sizeItem = sizeItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the item's own view, while a non-null
    // parent still supplies layout params. A call with attachToParent true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_drive_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriveSearchBinding bind(@NonNull View rootView) {
    int id;
    // This is the break target. id is reassigned before each lookup, so after a break it names the
    // view that was missing, and the resource name in the message points to that view.
    missingId: {
      id = R.id.alphaIcon;
      ShapeableImageView alphaIcon = rootView.findViewById(id);
      if (alphaIcon == null) {
        break missingId;
      }

      // The root view itself is the boxItemDrive container
      RelativeLayout boxItemDrive = (RelativeLayout) rootView;

      // The lookups below run only after the root cast has succeeded. A root that is not a
      // RelativeLayout throws ClassCastException before it can reach the missing-ID message.
      id = R.id.iconPlayVideo;
      ImageView iconPlayVideo = rootView.findViewById(id);
      if (iconPlayVideo == null) {
        break missingId;
      }

      id = R.id.iconType;
      ShapeableImageView iconType = rootView.findViewById(id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.loadingVideo;
      ProgressBar loadingVideo = rootView.findViewById(id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.nameCollection;
      EmojiTextView nameCollection = rootView.findViewById(id);
      if (nameCollection == null) {
        break missingId;
      }

      id = R.id.nameItem;
      EmojiTextView nameItem = rootView.findViewById(id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.nameTypeItem;
      EmojiTextView nameTypeItem = rootView.findViewById(id);
      if (nameTypeItem == null) {
        break missingId;
      }

      id = R.id.sizeItem;
      EmojiTextView sizeItem = rootView.findViewById(id);
      if (sizeItem == null) {
        break missingId;
      }

      return new ItemDriveSearchBinding((RelativeLayout) rootView, alphaIcon, boxItemDrive,
          iconPlayVideo, iconType, loadingVideo, nameCollection, nameItem, nameTypeItem, sizeItem);
    }
    // getResourceName returns the package:type/entry form, so a missing sizeItem yields a message
    // ending in id/sizeItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
