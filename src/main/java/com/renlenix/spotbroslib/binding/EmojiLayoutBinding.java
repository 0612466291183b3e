/*
 * Collects the 17 views of the emoji_layout panel: five FrameLayouts, five GridViews, six
 * ImageViews including imgBackspace, and the lyGroups LinearLayout. Unlike a standalone inflate,
 * inflateInto inflates the layout straight into the caller's parent and then binds against that
 * same parent. The binding's root is therefore the parent the caller supplied, not a view created
 * here. bind checks every id in a fixed order and throws with the resource name of the first one
 * it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class EmojiLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because, after inflateInto, the root is whatever ViewGroup the caller
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frEmojis1;

  @NonNull
  public final FrameLayout frEmojis2;

  @NonNull
  public final FrameLayout frEmojis3;

  @NonNull
  public final FrameLayout frEmojis4;

  @NonNull
  public final FrameLayout frRecentEmojis;

  @NonNull
  public final GridView gridEmojis1;

  @NonNull
  public final GridView gridEmojis2;

  @NonNull
  public final GridView gridEmojis3;

  @NonNull
  public final GridView gridEmojis4;

  @NonNull
  public final GridView gridRecentEmojis;

  @NonNull
  public final ImageView imgBackspace;

  @NonNull
  public final ImageView imgEmojis1;

  @NonNull
  public final ImageView imgEmojis2;

  @NonNull
  public final ImageView imgEmojis3;

  @NonNull
  public final ImageView imgEmojis4;

  @NonNull
  public final ImageView imgRecentEmojis;

  @NonNull
  public final LinearLayout lyGroups;

  private EmojiLayoutBinding(@NonNull View rootView, @NonNull FrameLayout frEmojis1,
      @NonNull FrameLayout frEmojis2, @NonNull FrameLayout frEmojis3, @NonNull FrameLayout frEmojis4,
      @NonNull FrameLayout frRecentEmojis, @NonNull GridView gridEmojis1, @NonNull GridView gridEmojis2,
      @NonNull GridView gridEmojis3, @NonNull GridView gridEmojis4, @NonNull GridView gridRecentEmojis,
      @NonNull ImageView imgBackspace, @NonNull ImageView imgEmojis1, @NonNull ImageView imgEmojis2,
      @NonNull ImageView imgEmojis3, @NonNull ImageView imgEmojis4, @NonNull ImageView imgRecentEmojis,
      @NonNull LinearLayout lyGroups) {
    this.rootView = rootView;
    this.frEmojis1 = frEmojis1;
    this.frEmojis2 = frEmojis2;
    this.frEmojis3 = frEmojis3;
    this.frEmojis4 = frEmojis4;
    this.frRecentEmojis = frRecentEmojis;
    this.gridEmojis1 = gridEmojis1;
    this.gridEmojis2 = gridEmojis2;
    this.gridEmojis3 = gridEmojis3;
    this.gridEmojis4 = gridEmojis4;
    this.gridRecentEmojis = gridRecentEmojis;
    this.imgBackspace = imgBackspace;
    this.imgEmojis1 = imgEmojis1;
    this.imgEmojis2 = imgEmojis2;
    this.imgEmojis3 = imgEmojis3;
    this.imgEmojis4 = imgEmojis4;
    this.imgRecentEmojis = imgRecentEmojis;
    this.lyGroups = lyGroups;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLayoutBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument. The inflated views are attached to parent and
    // bind then searches parent, so nothing below works without it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent. The
    // returned view is not kept, because every lookup goes through parent.
    inflater.inflate(R.layout.emoji_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EmojiLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when a search returns null, id identifies
      // the view that was not found.
      id = R.id.frEmojis1;
      FrameLayout frEmojis1 = rootView.findViewById(id);
      if (frEmojis1 == null) {
        break missingId;
      }

      id = R.id.frEmojis2;
      FrameLayout frEmojis2 = rootView.findViewById(id);
      if (frEmojis2 == null) {
        break missingId;
      }

      id = R.id.frEmojis3;
      FrameLayout frEmojis3 = rootView.findViewById(id);
      if (frEmojis3 == null) {
        break missingId;
      }

      id = R.id.frEmojis4;
      FrameLayout frEmojis4 = rootView.findViewById(id);
      if (frEmojis4 == null) {
        break missingId;
      }

      id = R.id.frRecentEmojis;
      FrameLayout frRecentEmojis = rootView.findViewById(id);
      if (frRecentEmojis == null) {
        break missingId;
      }

      id = R.id.gridEmojis1;
      // The grids follow the frames with matching suffixes (1 to 4 and Recent). Each pair is
      // looked up and reported separately.
      GridView gridEmojis1 = rootView.findViewById(id);
      if (gridEmojis1 == null) {
        break missingId;
      }

      id = R.id.gridEmojis2;
      GridView gridEmojis2 = rootView.findViewById(id);
      if (gridEmojis2 == null) {
        break missingId;
      }

      id = R.id.gridEmojis3;
      GridView gridEmojis3 = rootView.findViewById(id);
      if (gridEmojis3 == null) {
        break missingId;
      }

      id = R.id.gridEmojis4;
      GridView gridEmojis4 = rootView.findViewById(id);
      if (gridEmojis4 == null) {
        break missingId;
      }

      id = R.id.gridRecentEmojis;
      GridView gridRecentEmojis = rootView.findViewById(id);
      if (gridRecentEmojis == null) {
        break missingId;
      }

      id = R.id.imgBackspace;
      // imgBackspace is checked before the category icons, so when several are absent it is the
      // one reported first.
      ImageView imgBackspace = rootView.findViewById(id);
      if (imgBackspace == null) {
        break missingId;
      }

      id = R.id.imgEmojis1;
      ImageView imgEmojis1 = rootView.findViewById(id);
      if (imgEmojis1 == null) {
        break missingId;
      }

      id = R.id.imgEmojis2;
      ImageView imgEmojis2 = rootView.findViewById(id);
      if (imgEmojis2 == null) {
        break missingId;
      }

      id = R.id.imgEmojis3;
      ImageView imgEmojis3 = rootView.findViewById(id);
      if (imgEmojis3 == null) {
        break missingId;
      }

      id = R.id.imgEmojis4;
      ImageView imgEmojis4 = rootView.findViewById(id);
      if (imgEmojis4 == null) {
        break missingId;
      }

      id = R.id.imgRecentEmojis;
      ImageView imgRecentEmojis = rootView.findViewById(id);
      if (imgRecentEmojis == null) {
        break missingId;
      }

      id = R.id.lyGroups;
      // Last check. Reaching the constructor below means all 17 ids resolved under rootView.
      LinearLayout lyGroups = rootView.findViewById(id);
      if (lyGroups == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View works as the root as long as every id is
      // found within its subtree. findViewById also matches the root itself.
      return new EmojiLayoutBinding(rootView, frEmojis1, frEmojis2, frEmojis3, frEmojis4,
          frRecentEmojis, gridEmojis1, gridEmojis2, gridEmojis3, gridEmojis4, gridRecentEmojis,
          imgBackspace, imgEmojis1, imgEmojis2, imgEmojis3, imgEmojis4, imgRecentEmojis, lyGroups);
    }
    // id holds the first id in the sequence above that was not found. For example, if only
    // gridEmojis3 were absent, the message would name gridEmojis3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
