/*
 * Binds the top section of a user profile, giving typed access to gender, contacts, rating, code
 * and username views inside a ScrollView root. inflate creates the tree from the layout and passes
 * it to bind. bind resolves six children by id in a fixed order and builds the binding only when
 * all are found. Otherwise it throws, naming the first missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class UserProfileTopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView listUserContactsText;

  @NonNull
  public final TableRow listUserContactsRow;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView sbcodeText;

  @NonNull
  public final EmojiTextView usernameText;

  /**
   * Each parameter maps to the field of matching position, with the TextView suffix dropped.
   * listUserContactsViewRow becomes listUserContactsRow. Only bind calls this.
   */
  private UserProfileTopBinding(@NonNull ScrollView rootView, @NonNull TextView genderTextView,
      @NonNull TextView listUserContactsView, @NonNull TableRow listUserContactsViewRow,
      @NonNull TextView ratingTextView, @NonNull TextView sbcodeTextView,
      @NonNull EmojiTextView usernameTextView) {
    this.rootView = rootView;
    this.genderText = genderTextView;
    this.listUserContactsText = listUserContactsView;
    this.listUserContactsRow = listUserContactsViewRow;
    this.ratingText = ratingTextView;
    this.sbcodeText = sbcodeTextView;
    this.usernameText = usernameTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ScrollView root instead of parent, and parent only supplies layout
    // params. When attachToParent is true the root is added below, so parent must then be given.
    View root = inflater.inflate(R.layout.user_profile_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileTopBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup. If genderTextView is missing, the block exits on the
    // first step and the other five lookups never run.
    missingId: {
      id = R.id.genderTextView;
      TextView genderTextView = rootView.findViewById(id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.listUserContactsView;
      TextView listUserContactsView = rootView.findViewById(id);
      if (listUserContactsView == null) {
        break missingId;
      }

      id = R.id.listUserContactsViewRow;
      // A TableRow is looked up here, so a view with this id of another type fails the implicit
      // cast in findViewById rather than returning null.
      TableRow listUserContactsViewRow = rootView.findViewById(id);
      if (listUserContactsViewRow == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = rootView.findViewById(id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.sbcodeTextView;
      TextView sbcodeTextView = rootView.findViewById(id);
      if (sbcodeTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      EmojiTextView usernameTextView = rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all six children are found. A root of another type
      // throws ClassCastException at this point.
      return new UserProfileTopBinding((ScrollView) rootView, genderTextView, listUserContactsView,
          listUserContactsViewRow, ratingTextView, sbcodeTextView, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by breaking out of the block, with id set to the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
