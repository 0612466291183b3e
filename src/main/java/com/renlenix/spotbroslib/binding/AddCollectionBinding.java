/*
 * Binds the layout_generic_add_collection layout to typed references. inflate builds the view tree
 * and hands its root to bind, which looks up the folder icon and the name text by id and wraps
 * them together with the root LinearLayout. Instances come only from bind, and a required view
 * that cannot be found ends in a NullPointerException naming its id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AddCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView nameText;

  private AddCollectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView folderIcon,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.folderIcon = folderIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree, though a non-null parent still
    // supplies layout params. Attaching happens only through addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_generic_add_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCollectionBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id kept in id.
    int id;
    missingId: {
      id = R.id.folderCollection;
      ImageView folderIcon = rootView.findViewById(id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.nameColletion;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new AddCollectionBinding((LinearLayout) rootView, folderIcon, nameText);
    }
    // Example: with folderCollection found but nameColletion absent, id holds R.id.nameColletion
    // here, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
