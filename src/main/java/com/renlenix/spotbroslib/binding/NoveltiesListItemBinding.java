/*
 * Holds typed references to the five required views of the novelties_list_item layout, under a
 * RelativeLayout root. inflate creates the layout, optionally attaches it to the parent, then
 * calls bind. bind resolves every view by ID and constructs the binding, or throws with the first
 * missing ID. The fields are final and set once, so callers read them directly after binding.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;

public final class NoveltiesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final ProfilePictureImageView thumbnail;

  private NoveltiesListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView category,
      @NonNull RelativeLayout content, @NonNull TextView name, @NonNull TextView position,
      @NonNull ProfilePictureImageView thumbnail) {
    this.rootView = rootView;
    this.category = category;
    this.content = content;
    this.name = name;
    this.position = position;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoveltiesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoveltiesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false; attaching afterwards with
    // addView happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.novelties_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoveltiesListItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      // Here id is set only inside each failed check, which still gives it a value on every break
      // path into the error below.
      TextView category = rootView.findViewById(R.id.category);
      if (category == null) {
        id = R.id.category;
        break missingId;
      }

      // findViewById also checks the view it is called on, so content may be the root itself when
      // the root carries this ID.
      RelativeLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      TextView position = rootView.findViewById(R.id.position);
      if (position == null) {
        id = R.id.position;
        break missingId;
      }

      ProfilePictureImageView thumbnail = rootView.findViewById(R.id.thumbnail);
      if (thumbnail == null) {
        id = R.id.thumbnail;
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // RelativeLayout, even if every child lookup succeeded.
      return new NoveltiesListItemBinding((RelativeLayout) rootView, category, content, name,
          position, thumbnail);
    }
    // Example: with category, content and name present but position absent, id is R.id.position
    // and the thumbnail check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
