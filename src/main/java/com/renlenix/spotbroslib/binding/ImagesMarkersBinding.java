/*
 * Binds images_markers, whose RelativeLayout root holds a RecyclerView, a title TextView and two
 * AppCompatTextViews for cancel and continue. inflate creates the tree and passes it to bind. bind
 * checks the four ids in field order and constructs the binding only when all of them exist.
 * getRoot then returns the root typed as RelativeLayout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ImagesMarkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMarkers;

  @NonNull
  public final TextView title;

  /**
   * The view at this id must be an AppCompatTextView or a subclass; otherwise the assignment from
   * findViewById's generic result fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtContinue;

  private ImagesMarkersBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvMarkers,
      @NonNull TextView title, @NonNull AppCompatTextView txtCancel,
      @NonNull AppCompatTextView txtContinue) {
    this.rootView = rootView;
    this.rvMarkers = rvMarkers;
    this.title = title;
    this.txtCancel = txtCancel;
    this.txtContinue = txtContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesMarkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own RelativeLayout root; attaching,
    // when requested, happens through addView.
    View root = inflater.inflate(R.layout.images_markers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesMarkersBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing id is reported.
    int id;
    missingId: {
      // If rvMarkers is found but title is not, id is left as R.id.title and the two later lookups
      // never run.
      id = R.id.rvMarkers;
      RecyclerView rvMarkers = rootView.findViewById(id);
      if (rvMarkers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtContinue;
      AppCompatTextView txtContinue = rootView.findViewById(id);
      if (txtContinue == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, the root here is cast to RelativeLayout, so the layout's
      // top element must be one.
      return new ImagesMarkersBinding((RelativeLayout) rootView, rvMarkers, title, txtCancel,
          txtContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
