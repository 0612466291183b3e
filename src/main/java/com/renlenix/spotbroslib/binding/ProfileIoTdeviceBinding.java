/*
 * Gives typed access to the activity_profile_io_tdevice layout: five ListItemWithIconView entries,
 * three LinearLayouts including the root, a ConstraintLayout loading overlay and four nested
 * sections. Each nested section is first found as a plain View and then wrapped by its own
 * binding's bind. The outer binding therefore exposes ProfileViewBinding2, ProfileMapBinding and
 * two SectionBinding objects rather than views. bind resolves ids in a fixed order and throws,
 * naming the first id it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ListItemWithIconView;

public final class ProfileIoTdeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemWithIconView addTracker;

  @NonNull
  public final ListItemWithIconView advanceMap;

  @NonNull
  public final LinearLayout boxItems;

  @NonNull
  public final ProfileViewBinding2 containerImage;

  /**
   * The field name differs from its layout id, which is spelled containterMap.
   */
  @NonNull
  public final ProfileMapBinding containerMap;

  /**
   * Found under the layout id linearlayoutProfile.
   */
  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ListItemWithIconView manageAdmins;

  @NonNull
  public final ListItemWithIconView manageGroups;

  @NonNull
  public final ConstraintLayout progressBarLoading;

  /**
   * Found under the layout id remove.
   */
  @NonNull
  public final ListItemWithIconView removeButton;

  @NonNull
  public final SectionBinding sectionSSID;

  @NonNull
  public final SectionBinding sectionTag;

  /**
   * Parameter names follow the layout ids. The assignments below map three of them onto
   * differently named fields: containterMap, linearlayoutProfile and remove.
   */
  private ProfileIoTdeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemWithIconView addTracker, @NonNull ListItemWithIconView advanceMap,
      @NonNull LinearLayout boxItems, @NonNull ProfileViewBinding2 containerImage,
      @NonNull ProfileMapBinding containterMap, @NonNull LinearLayout linearlayoutProfile,
      @NonNull ListItemWithIconView manageAdmins, @NonNull ListItemWithIconView manageGroups,
      @NonNull ConstraintLayout progressBarLoading, @NonNull ListItemWithIconView remove,
      @NonNull SectionBinding sectionSSID, @NonNull SectionBinding sectionTag) {
    this.rootView = rootView;
    this.addTracker = addTracker;
    this.advanceMap = advanceMap;
    this.boxItems = boxItems;
    this.containerImage = containerImage;
    this.containerMap = containterMap;
    this.profileLayout = linearlayoutProfile;
    this.manageAdmins = manageAdmins;
    this.manageGroups = manageGroups;
    this.progressBarLoading = progressBarLoading;
    this.removeButton = remove;
    this.sectionSSID = sectionSSID;
    this.sectionTag = sectionTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileIoTdeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileIoTdeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params. The view is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_io_tdevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileIoTdeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addTracker;
      ListItemWithIconView addTracker = rootView.findViewById(id);
      if (addTracker == null) {
        break missingId;
      }

      id = R.id.advanceMap;
      ListItemWithIconView advanceMap = rootView.findViewById(id);
      if (advanceMap == null) {
        break missingId;
      }

      id = R.id.boxItems;
      LinearLayout boxItems = rootView.findViewById(id);
      if (boxItems == null) {
        break missingId;
      }

      id = R.id.containerImage;
      // Looked up as a plain View and wrapped right after, so callers reach the included layout's
      // children through the containerImage binding.
      View containerImage = rootView.findViewById(id);
      if (containerImage == null) {
        break missingId;
      }
      ProfileViewBinding2 binding_containerImage = ProfileViewBinding2.bind(containerImage);

      // The layout id keeps the spelling containterMap. Renaming the field alone does not change
      // which view is looked up.
      id = R.id.containterMap;
      View containerMap = rootView.findViewById(id);
      if (containerMap == null) {
        break missingId;
      }
      ProfileMapBinding binding_containerMap = ProfileMapBinding.bind(containerMap);

      id = R.id.linearlayoutProfile;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.manageAdmins;
      ListItemWithIconView manageAdmins = rootView.findViewById(id);
      if (manageAdmins == null) {
        break missingId;
      }

      id = R.id.manageGroups;
      ListItemWithIconView manageGroups = rootView.findViewById(id);
      if (manageGroups == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ConstraintLayout progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.remove;
      ListItemWithIconView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.sectionSSID;
      // The two sections share SectionBinding, and each wraps its own view found by a different
      // id.
      View sectionSSID = rootView.findViewById(id);
      if (sectionSSID == null) {
        break missingId;
      }
      SectionBinding binding_sectionSSID = SectionBinding.bind(sectionSSID);

      id = R.id.sectionTag;
      View sectionTag = rootView.findViewById(id);
      if (sectionTag == null) {
        break missingId;
      }
      SectionBinding binding_sectionTag = SectionBinding.bind(sectionTag);

      // Argument order must match the constructor's parameters. Several arguments share a type,
      // such as the ListItemWithIconView entries and the two SectionBinding values, so a swap
      // would still compile but bind the wrong views.
      return new ProfileIoTdeviceBinding((LinearLayout) rootView, addTracker, advanceMap, boxItems,
          binding_containerImage, binding_containerMap, profileLayout, manageAdmins, manageGroups,
          progressBarLoading, removeButton, binding_sectionSSID, binding_sectionTag);
    }
    // id holds the first id checked that was not found, converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
