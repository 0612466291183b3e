/*
 * Binds the views of one real-time location item layout to typed fields, so callers can reach them
 * without looking each one up again. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or calls bind on a view it already has. bind looks up
 * each required child by id, in a fixed order, and stops at the first one that is absent. It then
 * throws a NullPointerException that names that id, so a binding object is never built with a null
 * field.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Holds the root and twelve child views, all final and set once by the constructor. The instance
 * only keeps references and does no work of its own.
 */
public final class ItemRealTimeLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout boxDistance;

  @NonNull
  public final FrameLayout boxNameTime;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child by id.
   */
  @NonNull
  public final RelativeLayout boxRoot;

  @NonNull
  public final ImageView directionPointer;

  @NonNull
  public final ImageView iconPorcentBatery;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final FrameLayout profileImageHelper;

  @NonNull
  public final EmojiTextView txtDistancePerson;

  @NonNull
  public final EmojiTextView txtDistancePersonMedide;

  @NonNull
  public final EmojiTextView txtDistancePointer;

  @NonNull
  public final EmojiTextView txtDistancePointerMedide;

  @NonNull
  public final EmojiTextView txtNamePerson;

  @NonNull
  public final EmojiTextView txtTimeReportPerson;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ItemRealTimeLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boxDistance, @NonNull FrameLayout boxNameTime,
      @NonNull RelativeLayout boxRoot, @NonNull ImageView directionPointer,
      @NonNull ImageView iconPorcentBatery, @NonNull ImageView profileImage,
      @NonNull FrameLayout profileImageHelper, @NonNull EmojiTextView txtDistancePerson,
      @NonNull EmojiTextView txtDistancePersonMedide,
      @NonNull EmojiTextView txtDistancePointer,
      @NonNull EmojiTextView txtDistancePointerMedide,
      @NonNull EmojiTextView txtNamePerson,
      @NonNull EmojiTextView txtTimeReportPerson) {
    this.rootView = rootView;
    this.boxDistance = boxDistance;
    this.boxNameTime = boxNameTime;
    this.boxRoot = boxRoot;
    this.directionPointer = directionPointer;
    this.iconPorcentBatery = iconPorcentBatery;
    this.profileImage = profileImage;
    this.profileImageHelper = profileImageHelper;
    this.txtDistancePerson = txtDistancePerson;
    this.txtDistancePersonMedide = txtDistancePersonMedide;
    this.txtDistancePointer = txtDistancePointer;
    this.txtDistancePointerMedide = txtDistancePointerMedide;
    this.txtNamePerson = txtNamePerson;
    this.txtTimeReportPerson = txtTimeReportPerson;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top-level RelativeLayout of the inflated or bound layout, which is also what
    // boxRoot holds.
    return rootView;
  }

  @NonNull
  public static ItemRealTimeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root stays detached, and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealTimeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while still returning the inflated root and not the parent. Attaching happens below,
    // so bind always receives the item's own root.
    View root = inflater.inflate(R.layout.item_real_time_location_v2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealTimeLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw after it, and only full success
    // returns from inside it.
    missingId: {
      id = R.id.boxDistance;
      FrameLayout boxDistance = rootView.findViewById(id);
      if (boxDistance == null) {
        break missingId;
      }

      id = R.id.boxNameTime;
      FrameLayout boxNameTime = rootView.findViewById(id);
      if (boxNameTime == null) {
        break missingId;
      }

      // This cast comes after the first two lookups, so a root that is not a RelativeLayout fails
      // with a ClassCastException once boxDistance and boxNameTime have been found.
      RelativeLayout boxRoot = (RelativeLayout) rootView;

      id = R.id.directionPointer;
      ImageView directionPointer = rootView.findViewById(id);
      if (directionPointer == null) {
        break missingId;
      }

      id = R.id.iconPorcentBatery;
      ImageView iconPorcentBatery = rootView.findViewById(id);
      if (iconPorcentBatery == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileImageHelper;
      FrameLayout profileImageHelper = rootView.findViewById(id);
      if (profileImageHelper == null) {
        break missingId;
      }

      id = R.id.txtDistancePerson;
      EmojiTextView txtDistancePerson = rootView.findViewById(id);
      if (txtDistancePerson == null) {
        break missingId;
      }

      id = R.id.txtDistancePersonMedide;
      EmojiTextView txtDistancePersonMedide = rootView.findViewById(id);
      if (txtDistancePersonMedide == null) {
        break missingId;
      }

      id = R.id.txtDistancePointer;
      EmojiTextView txtDistancePointer = rootView.findViewById(id);
      if (txtDistancePointer == null) {
        break missingId;
      }

      id = R.id.txtDistancePointerMedide;
      EmojiTextView txtDistancePointerMedide = rootView.findViewById(id);
      if (txtDistancePointerMedide == null) {
        break missingId;
      }

      id = R.id.txtNamePerson;
      EmojiTextView txtNamePerson = rootView.findViewById(id);
      if (txtNamePerson == null) {
        break missingId;
      }

      id = R.id.txtTimeReportPerson;
      EmojiTextView txtTimeReportPerson = rootView.findViewById(id);
      if (txtTimeReportPerson == null) {
        break missingId;
      }

      // All twelve looked-up views were found at this point. The root is passed twice, once as
      // rootView and once as boxRoot.
      return new ItemRealTimeLocationBinding((RelativeLayout) rootView, boxDistance, boxNameTime,
          boxRoot, directionPointer, iconPorcentBatery, profileImage, profileImageHelper,
          txtDistancePerson, txtDistancePersonMedide, txtDistancePointer, txtDistancePointerMedide,
          txtNamePerson, txtTimeReportPerson);
    }
    // getResourceName gives the full resource name in the form package:id/entry. If txtNamePerson
    // is absent, for example, the message ends with :id/txtNamePerson.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
