/*
 * Binds the activity_qr_profile layout under a RelativeLayout root: a scan-button container, a
 * profile image, a QR-code image and four EmojiTextView texts for the name, company, help and scan
 * labels. Both inflate forms end in bind, which looks up all seven children by id. It either
 * returns a fully populated object or throws a NullPointerException naming the first absent view.
 * The fields are final and are set only by the private constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class QrProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxBntScan;

  /**
   * EmojiTextView comes from the vanniktech emoji library; a plain TextView with this id would
   * fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final EmojiTextView boxCompany;

  @NonNull
  public final EmojiTextView boxHelpText;

  @NonNull
  public final EmojiTextView boxName;

  @NonNull
  public final ImageView boxProfileImage;

  @NonNull
  public final ImageView boxQRCode;

  @NonNull
  public final EmojiTextView boxTextScan;

  private QrProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout boxBntScan,
      @NonNull EmojiTextView boxCompany, @NonNull EmojiTextView boxHelpText,
      @NonNull EmojiTextView boxName, @NonNull ImageView boxProfileImage,
      @NonNull ImageView boxQRCode, @NonNull EmojiTextView boxTextScan) {
    this.rootView = rootView;
    this.boxBntScan = boxBntScan;
    this.boxCompany = boxCompany;
    this.boxHelpText = boxHelpText;
    this.boxName = boxName;
    this.boxProfileImage = boxProfileImage;
    this.boxQRCode = boxQRCode;
    this.boxTextScan = boxTextScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view; parent only supplies layout params. addView
    // below attaches when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every search sets id first, so breaking out leaves the id of the view that was not found.
    // Lookups stop at the first failure; a missing boxName, for example, skips the image and
    // scan-text searches.
    missingId: {
      id = R.id.boxBntScan;
      LinearLayout boxBntScan = rootView.findViewById(id);
      if (boxBntScan == null) {
        break missingId;
      }

      id = R.id.boxCompany;
      EmojiTextView boxCompany = rootView.findViewById(id);
      if (boxCompany == null) {
        break missingId;
      }

      id = R.id.boxHelpText;
      EmojiTextView boxHelpText = rootView.findViewById(id);
      if (boxHelpText == null) {
        break missingId;
      }

      id = R.id.boxName;
      EmojiTextView boxName = rootView.findViewById(id);
      if (boxName == null) {
        break missingId;
      }

      id = R.id.boxProfileImage;
      ImageView boxProfileImage = rootView.findViewById(id);
      if (boxProfileImage == null) {
        break missingId;
      }

      id = R.id.boxQRCode;
      ImageView boxQRCode = rootView.findViewById(id);
      if (boxQRCode == null) {
        break missingId;
      }

      id = R.id.boxTextScan;
      EmojiTextView boxTextScan = rootView.findViewById(id);
      if (boxTextScan == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // seven lookups succeeded.
      return new QrProfileBinding((RelativeLayout) rootView, boxBntScan, boxCompany, boxHelpText,
          boxName, boxProfileImage, boxQRCode, boxTextScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
