/*
 * Binds a detail row made of a name TextView, a value TextView and an ImageView. inflate adds the
 * layout's views straight into the caller's parent and then binds parent itself, so getRoot
 * returns the caller's container. bind looks up each child by id and throws, naming the first
 * missing id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ProfileDetailItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView detailName;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final ImageView rArrow;

  private ProfileDetailItemBinding(@NonNull View rootView, @NonNull TextView detailName,
      @NonNull TextView detailValue, @NonNull ImageView rArrow) {
    this.rootView = rootView;
    this.detailName = detailName;
    this.detailValue = detailValue;
    this.rArrow = rArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check runs even though parent is annotated non-null. A null parent therefore
    // fails here with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and its return value is
    // ignored. Each call adds another set of children to the same parent.
    inflater.inflate(R.layout.profile_detail_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileDetailItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.detailName;
      TextView detailName = rootView.findViewById(id);
      if (detailName == null) {
        break missingId;
      }

      id = R.id.detailValue;
      TextView detailValue = rootView.findViewById(id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.rArrow;
      ImageView rArrow = rootView.findViewById(id);
      if (rArrow == null) {
        break missingId;
      }

      // rootView is not cast, so any View can be the root, including the parent passed to inflate.
      return new ProfileDetailItemBinding(rootView, detailName, detailValue, rArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
