/*
 * Binds the extended profile summary bar: an options icon, a rounded profile picture, and emoji
 * text views for name, surname and passport, each name inside its own row. `inflate` builds the
 * `profile_summary_bar_extended` layout, optionally attaches it, and calls `bind`. `bind` resolves
 * each view by id in declaration order and throws, naming the first missing id.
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
import com.renlenix.views.RoundedImageView2;
import com.vanniktech.emoji.EmojiTextView;

public final class ProfileSummaryBarBinding2 implements ViewBinding {
  /**
   * Top view of the layout, also returned by `getRoot`. `bind` requires it to be a
   * `RelativeLayout`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountOptions;

  /**
   * The row around `profileName`. Both the row and the text view are kept so either can be shown,
   * hidden or styled on its own.
   */
  @NonNull
  public final LinearLayout name;

  @NonNull
  public final EmojiTextView profileName;

  @NonNull
  public final EmojiTextView profilePassport;

  @NonNull
  public final RoundedImageView2 profilePicture;

  @NonNull
  public final EmojiTextView profileSurname;

  @NonNull
  public final LinearLayout surname;

  private ProfileSummaryBarBinding2(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountOptions, @NonNull LinearLayout name,
      @NonNull EmojiTextView profileName, @NonNull EmojiTextView profilePassport,
      @NonNull RoundedImageView2 profilePicture, @NonNull EmojiTextView profileSurname,
      @NonNull LinearLayout surname) {
    this.rootView = rootView;
    this.accountOptions = accountOptions;
    this.name = name;
    this.profileName = profileName;
    this.profilePassport = profilePassport;
    this.profilePicture = profilePicture;
    this.profileSurname = profileSurname;
    this.surname = surname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSummaryBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and `false`. The caller is responsible for placing
    // `getRoot()` in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSummaryBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. Whether to attach is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.profile_summary_bar_extended, parent, false);
    // A true flag with a null parent would reach `addView` on null, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSummaryBarBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in this order: `accountOptions`, `name`, `profileName`, `profilePassport`,
    // `profilePicture`, `profileSurname`, `surname`. Only the first missing id is reported, even
    // if several are absent.
    missingId: {
      id = R.id.accountOptions;
      ImageView accountOptions = rootView.findViewById(id);
      if (accountOptions == null) {
        break missingId;
      }

      id = R.id.name;
      LinearLayout name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileName;
      EmojiTextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePassport;
      EmojiTextView profilePassport = rootView.findViewById(id);
      if (profilePassport == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // A library view type, so the id must map to a `RoundedImageView2` in the layout.
      // `findViewById`'s generic return type is cast to it when assigned.
      RoundedImageView2 profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profileSurname;
      EmojiTextView profileSurname = rootView.findViewById(id);
      if (profileSurname == null) {
        break missingId;
      }

      id = R.id.surname;
      LinearLayout surname = rootView.findViewById(id);
      if (surname == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed. A different root type fails here with
      // `ClassCastException`.
      return new ProfileSummaryBarBinding2((RelativeLayout) rootView, accountOptions, name,
          profileName, profilePassport, profilePicture, profileSurname, surname);
    }
    // If `profileName` and `surname` were both missing, only the `profileName` name would appear,
    // because lookup stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
