/*
 * Gives typed, non-null references to the views of the group-or-broadcast-list screen, so callers
 * don't repeat id lookups. inflate builds the tree from R.layout.activity_group_or_broadcast_list
 * and passes its root to bind. bind looks up each required child by id, wraps the four section
 * views in SectionBinding and the create view in GroupOrListBinding, and stores everything in one
 * immutable instance. If an id is absent, bind stops at the first one and throws with that id's
 * resource name, so it never returns a partly filled binding.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ActivityGroupOrBroadcastListBinding implements ViewBinding {

  /**
   * The layout's own root, which getRoot returns; bind casts whatever view it is given to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addPhoto;

  @NonNull
  public final LinearLayout llCreateGroupOrList;

  @NonNull
  public final LinearLayout llEditGroupOrList;

  @NonNull
  public final SectionBinding sectionDescription;

  @NonNull
  public final SectionBinding sectionInformation;

  @NonNull
  public final SectionBinding sectionName;

  @NonNull
  public final SectionBinding sectionScope;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final GroupOrListBinding viewCreate;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityGroupOrBroadcastListBinding(@NonNull ScrollView rootView,
      @NonNull ImageView addPhoto, @NonNull LinearLayout llCreateGroupOrList,
      @NonNull LinearLayout llEditGroupOrList, @NonNull SectionBinding sectionDescription,
      @NonNull SectionBinding sectionInformation, @NonNull SectionBinding sectionName,
      @NonNull SectionBinding sectionScope, @NonNull ImageView thumbnail,
      @NonNull GroupOrListBinding viewCreate) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.llCreateGroupOrList = llCreateGroupOrList;
    this.llEditGroupOrList = llEditGroupOrList;
    this.sectionDescription = sectionDescription;
    this.sectionInformation = sectionInformation;
    this.sectionName = sectionName;
    this.sectionScope = sectionScope;
    this.thumbnail = thumbnail;
    this.viewCreate = viewCreate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes are not applied, because
    // LayoutInflater needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params and the returned view
    // is the layout root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_group_or_broadcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so the first absent id ends the block even if later ones are
    // absent too.
    missingId: {
      id = R.id.addPhoto;
      ImageView addPhoto = rootView.findViewById(id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.llCreateGroupOrList;
      LinearLayout llCreateGroupOrList = rootView.findViewById(id);
      if (llCreateGroupOrList == null) {
        break missingId;
      }

      id = R.id.llEditGroupOrList;
      LinearLayout llEditGroupOrList = rootView.findViewById(id);
      if (llEditGroupOrList == null) {
        break missingId;
      }

      id = R.id.sectionDescription;
      View sectionDescription = rootView.findViewById(id);
      if (sectionDescription == null) {
        break missingId;
      }
      // The section view is wrapped by SectionBinding.bind on the subtree found here, not on the
      // whole root.
      SectionBinding binding_sectionDescription = SectionBinding.bind(sectionDescription);

      id = R.id.sectionInformation;
      View sectionInformation = rootView.findViewById(id);
      if (sectionInformation == null) {
        break missingId;
      }
      SectionBinding binding_sectionInformation = SectionBinding.bind(sectionInformation);

      id = R.id.sectionName;
      View sectionName = rootView.findViewById(id);
      if (sectionName == null) {
        break missingId;
      }
      SectionBinding binding_sectionName = SectionBinding.bind(sectionName);

      id = R.id.sectionScope;
      View sectionScope = rootView.findViewById(id);
      if (sectionScope == null) {
        break missingId;
      }
      SectionBinding binding_sectionScope = SectionBinding.bind(sectionScope);

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.viewCreate;
      View viewCreate = rootView.findViewById(id);
      if (viewCreate == null) {
        break missingId;
      }
      GroupOrListBinding binding_viewCreate = GroupOrListBinding.bind(viewCreate);

      // The cast needs the bound root to be a ScrollView; any other view type throws
      // ClassCastException here.
      return new ActivityGroupOrBroadcastListBinding((ScrollView) rootView, addPhoto,
          llCreateGroupOrList, llEditGroupOrList, binding_sectionDescription,
          binding_sectionInformation, binding_sectionName, binding_sectionScope, thumbnail,
          binding_viewCreate);
    }
    // Reached only through a break. For example, if llEditGroupOrList is absent, id still holds
    // R.id.llEditGroupOrList and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
