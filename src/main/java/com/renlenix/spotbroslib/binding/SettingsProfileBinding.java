/*
 * Binds the settings profile header, giving typed access to its images, frame, buttons and the
 * name and nick text views. inflate builds the tree from the layout and passes it to bind. bind
 * looks up seven children by id in order and throws on the first one missing. The background
 * layout is not looked up, so profileBackgroundLayout and getRoot() return the same LinearLayout
 * object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class SettingsProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either field affect the one root
   * view.
   */
  @NonNull
  public final LinearLayout profileBackgroundLayout;

  @NonNull
  public final ImageView editPhotoIcon;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final FrameLayout frameImage;

  @NonNull
  public final ImageButton editIconButton;

  @NonNull
  public final ImageButton qrCodeButton;

  @NonNull
  public final EmojiTextView nameText;

  @NonNull
  public final LinkifyTextView nickText;

  /**
   * Parameter names follow the layout ids, spelling included. The body only assigns the references
   * it is given.
   */
  private SettingsProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgrounImagePdrofileSetting,
      @NonNull ImageView backgroundIconEditPhoto, @NonNull ImageView backgroundImageProfileSetting,
      @NonNull FrameLayout frameImageSetting, @NonNull ImageButton iconEditSetting,
      @NonNull ImageButton iconQRCode, @NonNull EmojiTextView nameUserSetting,
      @NonNull LinkifyTextView nickUserSetting) {
    this.rootView = rootView;
    this.profileBackgroundLayout = backgrounImagePdrofileSetting;
    this.editPhotoIcon = backgroundIconEditPhoto;
    this.profileImage = backgroundImageProfileSetting;
    this.frameImage = frameImageSetting;
    this.editIconButton = iconEditSetting;
    this.qrCodeButton = iconQRCode;
    this.nameText = nameUserSetting;
    this.nickText = nickUserSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the profile root rather than parent, while parent still supplies
    // layout params. When attachToParent is true the root is added below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.profile_view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The root is cast to LinearLayout before any child lookup. A root of another type therefore
    // fails at once with ClassCastException and never reaches the missing-view message.
    missingId: {
      // The root layout itself serves as the profile background layout.
      LinearLayout backgrounImagePdrofileSetting = (LinearLayout) rootView;

      // The lookup order decides which id is reported. If both the edit-photo icon and the QR
      // button are absent, backgroundIconEditPhoto is the one named.
      id = R.id.backgroundIconEditPhoto;
      ImageView backgroundIconEditPhoto = rootView.findViewById(id);
      if (backgroundIconEditPhoto == null) {
        break missingId;
      }

      id = R.id.backgroundImageProfileSetting;
      ImageView backgroundImageProfileSetting = rootView.findViewById(id);
      if (backgroundImageProfileSetting == null) {
        break missingId;
      }

      id = R.id.frameImageSetting;
      FrameLayout frameImageSetting = rootView.findViewById(id);
      if (frameImageSetting == null) {
        break missingId;
      }

      id = R.id.iconEditSetting;
      ImageButton iconEditSetting = rootView.findViewById(id);
      if (iconEditSetting == null) {
        break missingId;
      }

      id = R.id.iconQRCode;
      ImageButton iconQRCode = rootView.findViewById(id);
      if (iconQRCode == null) {
        break missingId;
      }

      id = R.id.nameUserSetting;
      EmojiTextView nameUserSetting = rootView.findViewById(id);
      if (nameUserSetting == null) {
        break missingId;
      }

      id = R.id.nickUserSetting;
      LinkifyTextView nickUserSetting = rootView.findViewById(id);
      if (nickUserSetting == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the background layout, which is why
      // both fields hold the same view.
      return new SettingsProfileBinding((LinearLayout) rootView, backgrounImagePdrofileSetting,
          backgroundIconEditPhoto, backgroundImageProfileSetting, frameImageSetting, iconEditSetting,
          iconQRCode, nameUserSetting, nickUserSetting);
    }
    // On a break, id holds the last id assigned, which is the first one whose findViewById
    // returned null. getResourceName turns that number into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
