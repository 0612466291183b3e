/*
 * Binds the contact picker list item layout to typed fields: two emoji text views for the name and
 * the about line, several image views, and a separator view. bind resolves each child by id under
 * the given ConstraintLayout root. layoutItemContactPicker is taken from the root itself rather
 * than looked up, so getRoot and that field return the same object. Both inflate overloads end in
 * bind, which returns a binding with every field set or throws with the first missing id's name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemContactPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView aboutContact;

  @NonNull
  public final ImageView contactSelected;

  @NonNull
  public final ImageView iconIoTDeviceOrChatBot;

  @NonNull
  public final ImageView imageContact;

  @NonNull
  public final ImageView ivCalls;

  @NonNull
  public final ImageView ivContactOrGroup;

  @NonNull
  public final ImageView ivVideoCam;

  /**
   * This is the same object as rootView. bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutItemContactPicker;

  @NonNull
  public final EmojiTextView nameContact;

  /**
   * Typed as a plain View, so a view of any class carrying the separatorLine id satisfies the
   * lookup.
   */
  @NonNull
  public final View separatorLine;

  private ItemContactPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView aboutContact, @NonNull ImageView contactSelected,
      @NonNull ImageView iconIoTDeviceOrChatBot, @NonNull ImageView imageContact,
      @NonNull ImageView ivCalls, @NonNull ImageView ivContactOrGroup,
      @NonNull ImageView ivVideoCam, @NonNull ConstraintLayout layoutItemContactPicker,
      @NonNull EmojiTextView nameContact, @NonNull View separatorLine) {
    this.rootView = rootView;
    this.aboutContact = aboutContact;
    this.contactSelected = contactSelected;
    this.iconIoTDeviceOrChatBot = iconIoTDeviceOrChatBot;
    this.imageContact = imageContact;
    this.ivCalls = ivCalls;
    this.ivContactOrGroup = ivContactOrGroup;
    this.ivVideoCam = ivVideoCam;
    this.layoutItemContactPicker = layoutItemContactPicker;
    this.nameContact = nameContact;
    this.separatorLine = separatorLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nine lookups run in field order and stop at the first null, which leaves id at that lookup's
   * value. For example, if ivCalls is absent, the four lookups before it succeed and the exception
   * names the ivCalls id. Each id is searched under the whole tree, including rootView itself.
   */
  @NonNull
  public static ItemContactPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.about_contact;
      EmojiTextView aboutContact = rootView.findViewById(id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.contactSelected;
      ImageView contactSelected = rootView.findViewById(id);
      if (contactSelected == null) {
        break missingId;
      }

      id = R.id.iconIoTDeviceOrChatBot;
      ImageView iconIoTDeviceOrChatBot = rootView.findViewById(id);
      if (iconIoTDeviceOrChatBot == null) {
        break missingId;
      }

      id = R.id.image_contact;
      ImageView imageContact = rootView.findViewById(id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.ivCalls;
      ImageView ivCalls = rootView.findViewById(id);
      if (ivCalls == null) {
        break missingId;
      }

      id = R.id.ivContactOrGroup;
      ImageView ivContactOrGroup = rootView.findViewById(id);
      if (ivContactOrGroup == null) {
        break missingId;
      }

      id = R.id.ivVideoCam;
      ImageView ivVideoCam = rootView.findViewById(id);
      if (ivVideoCam == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is used directly. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and id keeps the ivVideoCam
      // value until the next assignment.
      ConstraintLayout layoutItemContactPicker = (ConstraintLayout) rootView;

      id = R.id.name_contact;
      EmojiTextView nameContact = rootView.findViewById(id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      return new ItemContactPickerBinding((ConstraintLayout) rootView, aboutContact,
          contactSelected, iconIoTDeviceOrChatBot, imageContact, ivCalls, ivContactOrGroup,
          ivVideoCam, layoutItemContactPicker, nameContact, separatorLine);
    }
    // This is reached only by a break, so id names the view that was not found, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the returned view is the item's own root,
   * which bind expects. With attachToParent true, parent must be non-null, because the root is
   * added to it by hand.
   */
  @NonNull
  public static ItemContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
