/*
 * Binds the drive item layout. bind looks up a count text, an icon and a name text inside a
 * LinearLayout root, and throws naming the first ID it cannot find. Both inflate overloads build
 * the view and route it through bind, so every instance has all fields set. The root also serves
 * as the llCollection container, so those two fields refer to the same view.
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

public final class DriveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView collectionItemsNum;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final TextView nameCollection;

  private DriveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionItemsNum, @NonNull ImageView ivCollection,
      @NonNull LinearLayout llCollection, @NonNull TextView nameCollection) {
    this.root = rootView;
    this.collectionItemsNum = collectionItemsNum;
    this.ivCollection = ivCollection;
    this.llCollection = llCollection;
    this.nameCollection = nameCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DriveItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the ID tried last, so on failure it names the first view not found. For example, if
    // collection_items_num is found but iv_collection is absent, id is R.id.iv_collection when the
    // block exits.
    missingId: {
      id = R.id.collection_items_num;
      TextView collectionItemsNum = rootView.findViewById(id);
      if (collectionItemsNum == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is taken as llCollection, so this entry can never
      // be reported missing. It does fail with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llCollection = (LinearLayout) rootView;

      id = R.id.name_collection;
      TextView nameCollection = rootView.findViewById(id);
      if (nameCollection == null) {
        break missingId;
      }

      return new DriveItemBinding((LinearLayout) rootView, collectionItemsNum, ivCollection,
          llCollection, nameCollection);
    }
    // getResourceName maps the numeric ID to its resource name, in the package:type/entry form, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DriveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
