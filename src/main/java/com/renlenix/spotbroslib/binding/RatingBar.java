/*
 * Binds the votes_and_members_bar layout: a RelativeLayout root with two text views, likes and
 * numMembers, each paired with an icon view. Both inflate overloads create the hierarchy
 * unattached and pass it to bind. bind resolves the four children by ID in order and throws,
 * naming the first one that is missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Implements ViewBinding directly, so unlike android.widget.RatingBar it is not itself a view;
 * getRoot returns the RelativeLayout it wraps.
 */
public final class RatingBar implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView likes;

  @NonNull
  public final ImageView likesIcon;

  @NonNull
  public final TextView numMembers;

  @NonNull
  public final ImageView numMembersIcon;

  private RatingBar(@NonNull RelativeLayout rootView, @NonNull TextView likes,
                    @NonNull ImageView likesIcon, @NonNull TextView numMembers,
                    @NonNull ImageView numMembersIcon) {
    this.rootView = rootView;
    this.likes = likes;
    this.likesIcon = likesIcon;
    this.numMembers = numMembers;
    this.numMembersIcon = numMembersIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBar inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBar inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                  boolean attachToParent) {
    // Inflated unattached so bind sees the layout's own root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.votes_and_members_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBar bind(@NonNull View rootView) {
    int id;
    // Lookup order is likes, likesIcon, numMembers, numMembersIcon. For example, with only
    // numMembersIcon absent, three lookups pass and id is left as R.id.numMembersIcon for the
    // message.
    missingId: {
      id = R.id.likes;
      TextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.likesIcon;
      ImageView likesIcon = rootView.findViewById(id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.numMembers;
      TextView numMembers = rootView.findViewById(id);
      if (numMembers == null) {
        break missingId;
      }

      id = R.id.numMembersIcon;
      ImageView numMembersIcon = rootView.findViewById(id);
      if (numMembersIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new RatingBar((RelativeLayout) rootView, likes, likesIcon, numMembers,
          numMembersIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
